/*
 * Feeds values into TimerViewModel's LiveData, choosing by the type given at construction. Type 0
 * publishes view settings. Any other type treats the value as a TimerState and maps it to a
 * view-model update. PAUSED, COUNTING_DOWN and BEEPING are re-wrapped in a new TimerState with the
 * same state and duration, and WAITING uses the current UI's initial duration instead. RESETTING,
 * ALARM_STOPPED and FINISHED reset the view model instead.
 */
package app.timer.listeners

import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState
import at.talranor.android.visualtimer.modules.timer.view.TimerState
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel
import at.talranor.android.visualtimer.modules.timer.view.ViewSettings

class TimerViewModelCallback(private val viewModel: TimerViewModel, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Assigning value directly uses LiveData.setValue, which must run on the main
                // thread.
                viewModel.settingsLiveData.value = value as ViewSettings
            }

            else -> {
                val timerState = value as TimerState

                when ( timerState.state) {
                    /**
                     * Waiting: show the initial duration of the current UI
                     */
                    CountdownServiceState.WAITING -> {
                        // A current state must be present
                        viewModel.stateLiveData.value!!
                        // uiState must hold a value here or the !! throws; the incoming duration
                        // is discarded so waiting shows the configured initial length.
                        val initialDuration = viewModel.uiState.value!!.initialDuration
                        viewModel.updateState(
                            TimerState(initialDuration, CountdownServiceState.WAITING)
                        )
                    }

                    /**
                     * Timer started
                     */
                    CountdownServiceState.COUNTING_DOWN -> {
                        viewModel.updateState(
                            TimerState(timerState.duration, CountdownServiceState.COUNTING_DOWN)
                        )
                    }

                    CountdownServiceState.RESETTING, CountdownServiceState.ALARM_STOPPED -> {
                        // A reset or a stopped alarm clears the view model instead of recording
                        // the state.
                        viewModel.reset()
                    }

                    /**
                     * Timer finished
                     */
                    CountdownServiceState.BEEPING -> {
                        // A current state must be present
                        viewModel.stateLiveData.value!!
                        viewModel.updateState(
                            TimerState(timerState.duration, CountdownServiceState.BEEPING)
                        )
                    }

                    /**
                     * Timer paused
                     */
                    CountdownServiceState.PAUSED -> {
                        viewModel.updateState(
                            TimerState(timerState.duration, CountdownServiceState.PAUSED)
                        )
                    }

                    /**
                     * Reset state
                     */
                    CountdownServiceState.FINISHED -> {
                        // FINISHED is not recorded either; it resets just like RESETTING.
                        viewModel.reset()
                    }

                    else -> {}
                }
            }
        }
    }
}
