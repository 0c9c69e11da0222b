package at.talranor.android.visualtimer.utils

import androidx.lifecycle.Observer

/**
 * Observer that passes an event's content to the callback only the first time it is observed.
 */
class EventObserver<T>(private val callback: (T?) -> Unit) : Observer<Event<out T>> {

    /**
     * Marks the event handled before calling back, so a re-delivered event is dropped.
     */
    override fun onChanged(event: Event<out T>) {
        val content = if (event.handled) {
            null
        } else {
            event.handled = true
            event.content
        }
        // A null content never reaches the callback, whether it was handled or simply empty.
        content?.let(callback)
    }
}
