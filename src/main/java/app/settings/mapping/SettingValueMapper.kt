package app.settings.mapping

import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.settings.SettingsRepoImpl
import at.talranor.android.visualtimer.modules.timer.view.TimerDirection
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit

/**
 * Maps a raw preference string to the corresponding domain enum:
 * mapper 0 yields a TimerUnit, any other a TimerDirection.
 */
class SettingValueMapper(private val repo: SettingsRepoImpl, private val mapperId: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any {
        // The value must be a String; any other type throws a ClassCastException.
        val s = value as String
        return when (mapperId) {
            // Only the exact seconds value maps to Seconds and only the exact clockwise value to
            // Clockwise; every other string takes the opposite enum value.
            0 -> if (s == repo.context.getString(R.string.pref_value_unit_secs)) TimerUnit.Seconds else TimerUnit.Minutes
            else -> if (s == repo.context.getString(R.string.pref_value_direction_cw)) TimerDirection.Clockwise else TimerDirection.CounterClockwise
        }
    }
}
