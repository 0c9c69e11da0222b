/*
 * Implements AnalyticsTracker by logging each event name to Firebase Analytics with no parameters.
 */
package at.talranor.android.visualtimer.tracking

import com.google.firebase.analytics.FirebaseAnalytics

class TrackerImpl(private val analytics: FirebaseAnalytics) : AnalyticsTracker {
    override fun eventWasTracked(eventName: String) = analytics.logEvent(eventName, null)
}
