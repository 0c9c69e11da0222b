/*
 * Lists the nine states a countdown service can take, as enum constants.
 */
package at.talranor.android.visualtimer.modules.timer.service

enum class CountdownServiceState {
    WAITING,

    COUNTING_DOWN,

    PAUSED,

    BEEPING,

    FINISHED,

    FINISHED_AUTOMATICALLY,

    RESETTING,

    ALARM_STOPPED,

    EXIT
}
