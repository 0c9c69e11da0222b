package at.talranor.android.visualtimer

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Delivers each value of the live data to the body while this owner is active.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Any?) {
    // LiveData removes the observer when this owner is destroyed, so no manual unregistering is
    // needed.
    liveData.observe(this) { body(it) }
}

/**
 * Like observe, but null values are skipped.
 */
fun <T> LifecycleOwner.observeNotNull(liveData: LiveData<T>, body: (T) -> Any?) {
    liveData.observe(this) { it?.let(body) }
}

/**
 * Shows the view, or removes it from the layout.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * This returns Unit and is only another name for setVisible.
 */
fun View.visibility(visible: Boolean) = setVisible(visible)

/**
 * A disabled button is dimmed as well, so its state shows.
 */
fun setButtonEnabled(button: View, enabled: Boolean) {
    button.isEnabled = enabled
    // Alpha 0.4 is 40% opacity. Enabling always resets it to 1, overwriting any alpha set
    // elsewhere.
    button.alpha = if (enabled) 1f else 0.4f
}
