/*
 * Slides the main screen's controls out or back in as the system UI fullscreen flag changes.
 * Hiding moves the bottom bar down and, outside landscape, the floating button too, slides the
 * reset and add-minute buttons out and fades the visual timer with ticks hidden. Showing puts
 * everything back at zero translation and redraws the timer with ticks.
 */
package app.mainscreen

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.timer.listeners.VisualTimerAnimationListener
import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment

class UiVisibilityListener(private val activity: MainActivity) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Only the fullscreen flag is checked: clear means the system UI is shown, set means it is
        // hidden.
        val isSystemUiVisible = (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0

        if (!isSystemUiVisible) {
            val bottomAppBarAnimator = activity.binding.bottomAppBar.animate()
            // These moves are relative, so repeated hide events with no show between them push
            // further down; the show branch resets to absolute 0.
            bottomAppBarAnimator.translationYBy(activity.binding.bottomAppBar.height.toFloat())

            if (activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                val fabAnimator = activity.binding.fab.animate()
                // Moved down by its own y position.
                fabAnimator.translationYBy(activity.binding.fab.y)
            }

            val secondaryButtons = activity.binding.secondaryButtons
            MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.resetButton, false, false)
            MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.addMinuteButton, false, true)

            // The cast throws if no fragment is registered under this tag.
            val timerFragment = activity.supportFragmentManager.findFragmentByTag("timer_fragment") as TimerFragment
            val visualTimerView = timerFragment.binding.visualTimer
            visualTimerView.hideTicks = true

            // Animates from 1 to 0 over 150 ms through VisualTimerAnimationListener with argument
            // 0, and the animator is kept on the view.
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = 150L
            animator.addUpdateListener(VisualTimerAnimationListener(visualTimerView, 0))
            animator.interpolator = FastOutSlowInInterpolator()
            animator.start()
            visualTimerView.animator = animator
        } else {
            activity.binding.bottomAppBar.animate().translationY(0f)
            activity.binding.fab.animate().translationY(0f)

            val secondaryButtons = activity.binding.secondaryButtons
            MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.resetButton, true, false)
            MainActivity.animateSlide(secondaryButtons.resetButton, secondaryButtons.addMinuteButton, true, true)

            val timerFragment = activity.supportFragmentManager.findFragmentByTag("timer_fragment") as TimerFragment
            val visualTimerView = timerFragment.binding.visualTimer
            with(visualTimerView) {
                hideTicks = false
                updateBounds(1F, width, height)
                postInvalidate()
            }
        }
    }
}
