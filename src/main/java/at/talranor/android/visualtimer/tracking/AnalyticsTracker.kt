package at.talranor.android.visualtimer.tracking

/**
 * Tracking abstraction: reports that an event happened.
 */
interface AnalyticsTracker {
    fun eventWasTracked(eventName: String)
}
