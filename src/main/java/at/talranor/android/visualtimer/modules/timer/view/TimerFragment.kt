/*
 * Hosts the visual timer view and links its touch callbacks to a TimerViewModel shared with the
 * activity. Dial gestures push new TimerUi values or ShowTimerDuration events into the view model.
 * In the other direction, settings, state, UI state and UI actions are observed through
 * TimerFragmentCallback, with indexes 0 to 3 telling them apart. resetView stops the dial
 * animation and releases the keep-screen-on window flag.
 */
package at.talranor.android.visualtimer.modules.timer.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import app.timer.listeners.TimerFragmentCallback
import app.ui.DeferredRunnable

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.databinding.FragmentTimerBinding
import at.talranor.android.visualtimer.observe
import at.talranor.android.visualtimer.setVisible
import at.talranor.android.visualtimer.ui.base.BaseFragment
import at.talranor.android.visualtimer.ui.viewBinding
import at.talranor.android.visualtimer.utils.Event
import at.talranor.android.visualtimer.utils.EventObserver

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TimerFragment : BaseFragment(R.layout.fragment_timer), VisualTimerView.TimerViewCallback {

    val binding by viewBinding(FragmentTimerBinding::bind)

    val viewModel: TimerViewModel by sharedViewModel()

    var keepScreenOnSetting = false

    /**
     * Cleared by resetView together with the window flag, so the two change together there.
     */
    var keepScreenOnApplied = false
    var showDigitalTime = false

    val handler = Handler()
    val timerUpdater: DeferredRunnable = DeferredRunnable(5, this)

    override fun onUnitChanged(duration: Long) {
        // The !! throws if uiState holds no value yet; copy keeps every field except
        // initialDuration.
        val ui = viewModel.uiState.value!!
        viewModel.updateUi(ui = ui.copy(initialDuration = duration))
        viewModel.uiActions.value = Event(UiAction.ShowTimerDuration(duration))
    }

    override fun onDurationChanged(duration: Long) {
        // If the current UI has a name, a drag replaces the whole UI state with a fresh TimerUi
        // holding only the duration. Otherwise it only emits a duration event and leaves the state
        // as it is.
        if (viewModel.uiState.value?.name != null) {
            viewModel.updateUi(ui = TimerUi(duration, null, null))
        } else {
            viewModel.uiActions.value = Event(UiAction.ShowTimerDuration(duration))
        }
    }

    override fun onTouchReleased(duration: Long) {
        // Unlike a drag, a release always commits a new TimerUi, with false as its fourth
        // argument.
        viewModel.updateUi(ui = TimerUi(duration, null, null, false))
    }

    override fun onTouchStarted() {
        viewModel.settingsRepo.setOnboardingSeen()
    }

    /**
     * Resets the view to a non-animating state and disposes the observer of the timer countdown.
     */
    fun resetView() {
        setKeepScreenOn(false)
        keepScreenOnApplied = false

        binding.visualTimer.apply {
            animating = false
            timerRunning = false

            // Cancelling the animator and disposing the tick observer keeps further ticks from
            // moving the dial after the reset.
            valueAnimator?.cancel()

            tickObserver?.dispose()
            showArc = true
            // The dial snaps back to pendingAngle, not to the angle reached during the countdown.
            angle = pendingAngle
            pausedDuration = 0L
            targetTicks = 60
            postInvalidate()
        }

        binding.durationCountdownText.setVisible(false)
    }

    /**
     * Keeps the screen on or lets it turn off again.
     */
    fun setKeepScreenOn(keepScreenOn: Boolean) {
        // Returns early when detached or finishing, because requireActivity throws when no
        // activity is attached.
        if (activity == null || requireActivity().isFinishing) return

        if (keepScreenOn) {
            requireActivity().run {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } else {
            requireActivity().run {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.visualTimer.setCallback(this)

        // The shared callback class takes an index for each observed source; uiActions alone is
        // wrapped in EventObserver and bound to the view lifecycle owner.
        observe(viewModel.settingsLiveData, TimerFragmentCallback(this, 0))
        observe(viewModel.stateLiveData, TimerFragmentCallback(this, 1))
        observe(viewModel.uiState, TimerFragmentCallback(this, 2))

        viewModel.uiActions.observe(viewLifecycleOwner, EventObserver(TimerFragmentCallback(this, 3)))
    }
}
