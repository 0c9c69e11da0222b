/*
 * Radio-group change callback on the add-preset screen. It hides the keyboard and then switches
 * the timer view's unit, passing true with it.
 */
package app.presets

import android.widget.RadioGroup
import at.talranor.android.visualtimer.R
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerUnit

class TimerUnitSelectListener(private val fragment: AddPresetFragment) : ((RadioGroup, Int) -> Unit) {
    override fun invoke(radioGroup: RadioGroup, buttonId: Int) {
        fragment.hideKeyboard()
        fragment.binding.timerView.setTimerUnit(
            when (buttonId) {
                R.id.unitSeconds -> TimerUnit.Seconds
                else -> TimerUnit.Minutes
            },
            true
        )
    }
}
