/*
 * Lists the two time units a timer display can use.
 */
package at.talranor.android.visualtimer.modules.timer.view

enum class TimerUnit {
    Seconds,
    Minutes
}
