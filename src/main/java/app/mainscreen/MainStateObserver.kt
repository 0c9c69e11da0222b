/*
 * Reacts to values observed by the main activity, and the constructor's which decides how each
 * value is read. View settings update the unit labels and the ambient flag. A timer state may
 * start a review request or a battery optimization prompt once the timer finishes. A timer UI sets
 * the unit labels from its initial duration, and any other which applies a MainViewState to the
 * button, menu, secondary buttons and overlay.
 */
package app.mainscreen

import android.content.Context
import android.os.PowerManager
import android.text.format.DateUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import at.talranor.android.floatingpauseplay.FloatingMusicActionButton
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.mainscreen.MainViewState
import at.talranor.android.visualtimer.modules.settings.SettingsRepoImpl
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import at.talranor.android.visualtimer.modules.timer.view.TimerUi
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit
import at.talranor.android.visualtimer.modules.timer.view.ViewSettings
import at.talranor.android.visualtimer.setButtonEnabled
import com.google.android.play.core.review.ReviewManagerFactory

class MainStateObserver(
    private val activity: MainActivity,
    private val which: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // Each which value casts the argument to a different type, so observing the wrong type for
        // a given which throws ClassCastException.
        when (which) {

            // Applies the view settings
            0 -> {
                val settings = value as ViewSettings
                activity.updateUnitLabels(settings.unit)
                // Stored on the activity so the main-state branch below can read it when it
                // decides whether to schedule the overlay hide.
                activity.ambientEnabled = settings.ambientEnabled
            }

            // Reacts to timer state changes: rating dialog or battery optimization prompt
            1 -> {
                val timerState = value as TimerState
                val state = timerState.state
                when (state) {
                    // Only FINISHED does anything here, and other states fall through to the log
                    // below; each finish attempts at most one of the review request or the battery
                    // prompt.
                    CountdownServiceState.FINISHED -> {
                        val ratingViewModel = activity.ratingViewModel
                        // A stored value of 0, the default when the key is absent, means no review
                        // was ever requested, and the remote config flag must also be on; if
                        // either check fails, the battery check runs instead.
                        if (ratingViewModel.sharedPreferences.getLong("ratingDialogShownAt", 0L) == 0L &&
                            ratingViewModel.remoteConfig.getBoolean("rating_dialog_enabled")
                        ) {
                            val appContext: Context? = activity.applicationContext
                            val context = appContext ?: activity

                            val manager = ReviewManagerFactory.create(context)
                            val request = manager.requestReviewFlow()
                            // The review flow is launched only if the request task succeeds, and
                            // nothing else happens on failure.
                            request.addOnCompleteListener { task ->
                                if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
                            }

                            // Written at once, before the request completes, so later finishes
                            // skip the review whatever the flow's outcome.
                            val sharedPreferences = activity.ratingViewModel.sharedPreferences
                            sharedPreferences.edit().putLong("ratingDialogShownAt", System.currentTimeMillis()).apply()
                        } else {
                            val wantedPackageName = activity.batteryOptimizationHandler.context.packageName
                            val powerManager = activity.batteryOptimizationHandler.context.getSystemService(Context.POWER_SERVICE) as PowerManager
                            if (!powerManager.isIgnoringBatteryOptimizations(wantedPackageName)) {
                                val repo = activity.mainViewModel.settingsRepo as SettingsRepoImpl
                                val rxPreferences = repo.rxPreferences
                                // Reads the same key that the dialog's negative button writes
                                // through the repo's SharedPreferences, so while that flag stays
                                // true this dialog is not shown again.
                                val postponed = rxPreferences.getBoolean("battery_optimization_postponed").get()

                                if (!postponed) {
                                    val builder = AlertDialog.Builder(activity)
                                    builder.setTitle(R.string.battery_dialog_title)
                                    builder.setMessage(R.string.battery_dialog_message)

                                    builder.setPositiveButton(R.string.battery_dialog_positive, BatteryDialogClickListener(activity, 1))
                                    builder.setNegativeButton(R.string.battery_dialog_negative, BatteryDialogClickListener(activity, 0))

                                    builder.create().show()
                                }
                            }
                        }
                    }
                    else -> {}
                }
                // Logged for every state, not only FINISHED.
                Log.d("MainActivity", "timerViewModel.currentState $state")
            }

            // Picks the unit from the initial duration
            2 -> {
                // A null value is ignored, and the unit labels stay as they were.
                val timerUi = value as TimerUi?
                if (timerUi != null) {
                    val duration = timerUi.initialDuration
                    // 60 s or more shows minutes, e.g. 59999 ms shows seconds.
                    val unit = if (duration >= DateUtils.MINUTE_IN_MILLIS) TimerUnit.Minutes else TimerUnit.Seconds
                    activity.updateUnitLabels(unit)
                }
            }

            // Applies the main screen state
            else -> {
                val mainViewState = value as MainViewState

                val isCountingDown = mainViewState.isCountingDown
                // Counting down is checked first, so it decides the mode even if beeping is also
                // set.
                val mode = if (isCountingDown) {
                    FloatingMusicActionButton.Mode.PAUSE_TO_PLAY
                } else if (mainViewState.isBeeping) {
                    FloatingMusicActionButton.Mode.STOP_TO_PLAY
                } else {
                    FloatingMusicActionButton.Mode.PLAY_TO_PAUSE
                }

                // The mode is assigned, then replaced by oppositeMode, and refreshState runs, all
                // while the button's monitor is held.
                with(activity.binding.fab) {
                    synchronized(this) {
                        currentMode = mode
                        currentMode = oppositeMode
                        refreshState()
                    }
                }

                (activity.settingsMenuItem)?.apply { isVisible = mainViewState.isIdle }

                val isIdle = mainViewState.isIdle
                val secondaryButtons = activity.binding.secondaryButtons
                // Both calls take the reset button as first argument and slide by isResettable,
                // differing only in the last flag.
                MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.resetButton, mainViewState.isResettable, false)
                MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.addMinuteButton, mainViewState.isResettable, true)

                // The unit and numeric input buttons accept taps only while idle.
                setButtonEnabled(secondaryButtons.unitButton, isIdle)
                setButtonEnabled(secondaryButtons.numericInputButton, isIdle)

                // When counting down with ambient mode on, any earlier pending hide is
                // cancelled so the overlay hides 3 seconds after the latest state; otherwise
                // immersive mode is left at once.
                if (isCountingDown && activity.ambientEnabled) {
                    activity.apply {
                        handler.removeCallbacks(hideOverlayRunnable) // Cancel any previous runnables
                        handler.postDelayed(hideOverlayRunnable, 3000) // Start a new 3-second timer
                    }
                } else {
                    activity.updateImmersiveMode(false)
                }
            }
        }
        return Unit
    }
}
