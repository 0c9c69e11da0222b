/*
 * Bundles the timer view's display options: count direction, unit, and flags for what to show.
 */
package at.talranor.android.visualtimer.modules.timer.view

data class ViewSettings(
        val direction: TimerDirection,
        val unit: TimerUnit,
        val showInitialDuration: Boolean,
        val showDigitalTime: Boolean,
        val showOnboarding: Boolean,
        val keepScreenOn: Boolean,
        val fullCircleCountdown: Boolean,
        val ambientEnabled: Boolean
)
