/*
 * Applies incoming values to TimerFragment's views, with the type fixed at construction deciding
 * how the untyped value is cast and used. Settings configure the visual timer and store the
 * keep-screen-on and digital-time flags on the fragment; the COUNTING_DOWN branch reads those
 * flags on later timer-state updates. Timer states drive the visual timer's tick count, animation
 * and countdown text. UI values set duration, name and colour. Actions show a toast, refresh the
 * digital time, animate a full circle or open the picker, which reports back through another
 * instance of this class.
 */
package app.timer.listeners

import android.animation.ValueAnimator
import android.text.format.DateUtils
import android.widget.Toast
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import at.talranor.android.visualtimer.modules.timer.view.TimerUi
import at.talranor.android.visualtimer.modules.timer.view.UiAction
import at.talranor.android.visualtimer.modules.timer.view.ViewSettings
import at.talranor.android.visualtimer.setVisible
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Callbacks used by TimerFragment, selected by type:
 * 0 view settings, 1 timer state, 2 timer UI, 3 UI actions, any other a picked duration.
 */
class TimerFragmentCallback(private val fragment: TimerFragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val viewSettings = value as ViewSettings

                fragment.binding.visualTimer.run {
                    setTimerUnit(viewSettings.unit, true)
                    setDirection(viewSettings.direction)
                    setDrawInitialDuration(viewSettings.showInitialDuration)
                    setFullCircleCountdown(viewSettings.fullCircleCountdown)
                }

                // Onboarding views are only hidden here; a true setting leaves their current
                // visibility untouched.
                if (!viewSettings.showOnboarding) {
                    fragment.binding.onboardingText.setVisible(false)
                    fragment.binding.onboardingIcon.setVisible(false)
                }

                // Stored on the fragment because the COUNTING_DOWN branch reads both flags on
                // later state updates.
                fragment.keepScreenOnSetting = viewSettings.keepScreenOn
                fragment.showDigitalTime = viewSettings.showDigitalTime
            }

            1 -> {
                val timerState = value as TimerState
                when ( timerState.state) {
                    CountdownServiceState.WAITING, CountdownServiceState.RESETTING, CountdownServiceState.ALARM_STOPPED -> {
                        // Reset UI
                        fragment.resetView()
                    }

                    /**
                     * Timer started
                     */
                    CountdownServiceState.COUNTING_DOWN -> {
                        // The keepScreenOnApplied flag limits this to the first COUNTING_DOWN
                        // update while it is false, instead of repeating it on every update.
                        if (!fragment.keepScreenOnApplied) {
                            fragment.setKeepScreenOn(fragment.keepScreenOnSetting)
                            fragment.keepScreenOnApplied = true
                        }

                        // Countdown timer.
                        if (fragment.showDigitalTime) {
                            // Show digital countdown
                            fragment.binding.durationCountdownText.setVisible(true)
                            // duration is in milliseconds; dividing by 1000 gives the whole
                            // seconds formatElapsedTime expects, e.g. 125000 ms shows 02:05.
                            fragment.binding.durationCountdownText.text = DateUtils.formatElapsedTime(timerState.duration/1000)
                        }

                        val visualTimer = fragment.binding.visualTimer

                        // Tick setup runs only while timerRunning is false; setting it true below
                        // makes later COUNTING_DOWN updates skip this block.
                        if (!visualTimer.timerRunning) {
                            var totalTicks = 60
                            if (visualTimer.fullCircleCountdown) {
                                // Get total seconds
                                totalTicks = (visualTimer.selectedDuration / 1000).toInt()
                                // Full-circle mode uses one tick per second up to a minute,
                                // otherwise one per minute: 45 s gives 45 ticks, 600 s gives 10,
                                // and 90 s gives 1 through integer division.
                                if (totalTicks > 60) {
                                    // Longer than a minute: one tick per minute
                                    totalTicks /= 60
                                }
                            }

                            visualTimer.targetTicks = totalTicks

                            visualTimer.timerRunning = true
                        }

                        // Check current animation progress vs current duration to correct for drift.
                        if (visualTimer.animating) {
                            // Expected play time is selectedDuration minus the remaining duration,
                            // and the animator's actual play time is subtracted from it to get the
                            // drift. For example, 60000 selected, 40000 remaining and 19500 played
                            // gives 500 ms, so no restart.
                            val timeDiff = Math.abs(visualTimer.selectedDuration - timerState.duration - (visualTimer.valueAnimator?.currentPlayTime ?: 0L))
                            if (timeDiff > 1000) {
                                // Animation is more than 1s off, restart it
                                visualTimer.valueAnimator?.cancel()
                                // Restarting from the remaining duration realigns the animation
                                // with the reported time.
                                visualTimer.startAnimation(timerState.duration)
                            }
                        }

                        // Continuous animation is used only for the seconds unit; in the other
                        // unit each update just sets the angle for the remaining duration and
                        // redraws.
                        if (!visualTimer.animating && visualTimer.secondsUnit) {
                            visualTimer.animating = true
                            // A positive pausedDuration, saved in the PAUSED branch, means the
                            // animator was paused rather than cancelled, so it continues where it
                            // stopped.
                            if (visualTimer.pausedDuration > 0) {
                                // Resume ANIMATION from pause (it wasn't *cancelled*)
                                visualTimer.valueAnimator?.resume()
                            } else {
                                // No pause yet
                                visualTimer.startAnimation(timerState.duration)
                            }
                        } else if (!visualTimer.secondsUnit) {
                            // Draw next section
                            visualTimer.angle = visualTimer.angleForDuration(timerState.duration)

                            // Whole hours left by integer division of milliseconds, e.g. 5400000
                            // ms divided by 3600000 gives 1.
                            visualTimer.hours = timerState.duration/(1.toDuration(DurationUnit.HOURS).inWholeMilliseconds)
                            visualTimer.postInvalidate()
                        }
                    }

                    /**
                     * Timer is beeping
                     */
                    CountdownServiceState.BEEPING -> {
                        fragment.binding.visualTimer.startTimer()

                        // Show digital time with a leading minus and a trailing space.
                        fragment.binding.durationCountdownText.setVisible(true)
                        fragment.binding.durationCountdownText.text = "-${DateUtils.formatElapsedTime(timerState.duration/1000)} "
                    }


                    /**
                     * Timer paused
                     */
                    CountdownServiceState.PAUSED -> {
                        val visualTimer = fragment.binding.visualTimer

                        // Saving currentPlayTime into pausedDuration before pausing lets the
                        // COUNTING_DOWN branch resume the animator instead of starting a new one.
                        if (visualTimer.secondsUnit) {
                            visualTimer.animating = false

                            visualTimer.valueAnimator?.run {
                                visualTimer.pausedDuration = currentPlayTime
                                pause()
                            }
                        }
                    }
                    // FINISHED resets the view like WAITING, RESETTING and ALARM_STOPPED; any
                    // other state leaves the UI unchanged.
                    CountdownServiceState.FINISHED -> fragment.resetView()
                    else -> {}
                }
            }

            2 -> {
                val timerUi = value as TimerUi
                val visualTimer = fragment.binding.visualTimer

                val duration = timerUi.initialDuration
                val color = timerUi.colorInt

                val changeDueToUserInteraction = timerUi.changeDueToUserInput

                visualTimer.setSelectedDuration(duration, changeDueToUserInteraction)

                // A null name hides the label; any non-null name, even an empty one, shows it.
                timerUi.name?.let {
                    fragment.binding.timerName.setVisible(true)
                    fragment.binding.timerName.text = it
                } ?: run {
                    fragment.binding.timerName.setVisible(false)
                }

                // Without a colour the view goes back to its baseColor, so a colour from an
                // earlier value does not stay.
                color?.let { visualTimer.setColor(it) } ?: run {
                    // reassign base color
                    visualTimer.setColor(visualTimer.baseColor)
                }
            }

            3 -> {
                when (val uiAction = value as UiAction) {
                    is UiAction.ShowToastMessage -> {
                        Toast.makeText(fragment.context, R.string.timer_toast_no_duration, Toast.LENGTH_LONG).show()
                    }

                    is UiAction.ShowTimerDuration -> {
                        // Show timer progress
                        if (fragment.binding.digitalTime.alpha == 0f) {
                            // Fades the digital time in only when it is fully transparent, so
                            // repeated updates don't restart the fade.
                            fragment.binding.digitalTime.animate()
                                .alpha(1f)
                                .setStartDelay(0)
                                .setDuration(300)
                                .start()
                        }

                        fragment.binding.digitalTime.text = DateUtils.formatElapsedTime(uiAction.duration / 1000)

                        fragment.handler.run {
                            // Remove any old callbacks so they're not executed multiple times.
                            removeCallbacks(fragment.timerUpdater)
                            // Schedules the fragment's timerUpdater one second later; because of
                            // the removal above, at most one run of it stays pending.
                            postDelayed(fragment.timerUpdater, DateUtils.SECOND_IN_MILLIS)
                        }
                    }

                    is UiAction.AnimateFullCircle -> {
                        // Animate full circle
                        val visualTimer = fragment.binding.visualTimer

                        // Sweeps from the current angle to the full-circle end, which is 360
                        // degrees clockwise or 0 counter-clockwise, over 300 ms with deceleration.
                        val valueAnimator = ValueAnimator.ofFloat(
                            visualTimer.angle,
                            if (!visualTimer.counterClockwise) 360f else 0f
                        )

                        valueAnimator.duration = 300
                        valueAnimator.interpolator = LinearOutSlowInInterpolator()

                        // Same tick count as the COUNTING_DOWN setup; FullCircleAnimationListener
                        // moves targetTicks from 60 down to this value, e.g. 10 for a 600 s
                        // duration.
                        var totalTicks = 60
                        if (visualTimer.fullCircleCountdown) {
                            totalTicks = (visualTimer.selectedDuration / 1000).toInt()
                            if (totalTicks > 60) {
                                totalTicks /= 60
                            }
                        }
                        valueAnimator.addUpdateListener(FullCircleAnimationListener(visualTimer, totalTicks))

                        valueAnimator.start()
                    }

                    UiAction.ShowNumericDialog -> {
                        // requireFragmentManager throws if the fragment is not attached to a
                        // fragment manager.
                        val fragmentManager = fragment.requireFragmentManager()
                        val durationPickerDialog = DurationPickerDialog().apply {
                            // The dialog reports the picked duration to a type-4 callback, which
                            // lands in the else branch below and starts the view model.
                            onDurationSelected = TimerFragmentCallback(fragment, 4)
                            resetPending = false
                        }
                        durationPickerDialog.show(fragmentManager, "time_calculator")
                    }
                }
            }

            else -> {
                val duration = value as Duration
                // The picked Duration is converted to whole milliseconds, e.g. 1 min 30 s becomes
                // 90000; the other three start arguments stay null.
                fragment.viewModel.start(duration.inWholeMilliseconds, null, null, null)
            }
        }
    }
}
