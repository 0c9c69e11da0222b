package at.talranor.android.visualtimer.modules.timer.view

/**
 * Direction in which the visual timer dial runs.
 */
enum class TimerDirection {
    Clockwise,
    CounterClockwise
}
