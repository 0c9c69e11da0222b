/*
 * Full-screen activity for an expired timer. It wakes the display, shows above the lock screen,
 * runs a VisualTimerView with the duration from the launching intent, and hands the close button
 * to ClickHandler. The window flags are set before the timer starts, so the screen is already on
 * while the view counts.
 */
package at.talranor.android.visualtimer.modules.alarm

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.ClickHandler
import at.talranor.android.floatingpauseplay.FloatingMusicActionButton
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView

class ExpiredTimersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.expired_timers)
        // Low-profile mode dims the system bars instead of hiding them.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE

        // Together these flags keep the screen on, switch it on at launch, and let the activity
        // appear over the keyguard.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        val timerView: VisualTimerView = this.findViewById<VisualTimerView>(R.id.visualTimerView)
        val intent = getIntent()
        if(intent != null) {
            val extras = intent.extras
            if(extras != null) {
                // If the initialDuration extra is missing, the default is 3600000 ms, one hour. If
                // the intent has no extras at all, the view keeps its current duration.
                val duration = extras.getLong("initialDuration", 3600000);
                timerView.setSelectedDuration(duration, false)
            }
        }

        // The timer starts in every case, even when the intent carried no duration.
        timerView.startTimer()


        val stopButton: FloatingMusicActionButton = this.findViewById<FloatingMusicActionButton>(R.id.closeFullscreenButton)
        // Stops the alarm too, then closes
        stopButton.setOnClickListener(ClickHandler(1, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
