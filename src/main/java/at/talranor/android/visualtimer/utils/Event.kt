package at.talranor.android.visualtimer.utils

/**
 * One-shot event wrapper for LiveData.
 */
class Event<T>(val content: T?) {

    /**
     * Set once the content has been delivered; later observers then receive nothing.
     */
    var handled: Boolean = false
}
