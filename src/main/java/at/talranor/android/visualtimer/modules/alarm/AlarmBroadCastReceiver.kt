/*
 * Turns an incoming broadcast into a start of CountdownService with the alarm action, so the alarm
 * runs in that service rather than in this short-lived receiver, then logs the event to
 * Crashlytics.
 */
package at.talranor.android.visualtimer.modules.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import at.talranor.android.visualtimer.modules.timer.service.CountdownService
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AlarmBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent(context, CountdownService::class.java)
        serviceIntent.action = "at.talranor.android.visualtimer.action_alarm"
        // startForegroundService needs API 26 or later, and the started service must call
        // startForeground shortly afterward or the system stops it with an error.
        context.startForegroundService(serviceIntent)
        FirebaseCrashlytics.getInstance().log("start alarm from broadcast")
    }
}
