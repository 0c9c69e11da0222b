package compat

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Lets the window's content reach under the system bars, so hiding and showing them through the
 * insets controller does not move the layout.
 */
object WindowHelper {
    /**
     * A null window is skipped, and nothing is changed.
     */
    fun configure(window: Window?) {
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }
}
