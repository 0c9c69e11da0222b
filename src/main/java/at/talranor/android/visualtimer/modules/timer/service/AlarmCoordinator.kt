/*
 * Holds an atomic alarm-active flag, which starts false, and a plain lock object.
 */
package at.talranor.android.visualtimer.modules.timer.service

import java.util.concurrent.atomic.AtomicBoolean

class AlarmCoordinator {

    val alarmActive = AtomicBoolean(false)
    val lock = Any()
}
