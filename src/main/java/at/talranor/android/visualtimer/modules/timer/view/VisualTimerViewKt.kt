package at.talranor.android.visualtimer.modules.timer.view

/**
 * Pixel size is resolved on first access and cached for the view's lifetime.
 */
fun VisualTimerView.lazyDimen(resource: Int): Lazy<Int> =
    lazy { resources.getDimensionPixelSize(resource) }
