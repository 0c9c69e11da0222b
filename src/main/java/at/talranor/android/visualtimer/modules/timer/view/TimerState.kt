/*
 * Pairs a duration with the service state, as emitted on stateSubject.
 */
package at.talranor.android.visualtimer.modules.timer.view

import at.talranor.android.visualtimer.modules.timer.service.CountdownServiceState

data class TimerState(
        val duration: Long,
        val state: CountdownServiceState
)
