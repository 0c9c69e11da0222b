/*
 * Handles clicks on the duration picker's buttons; the type given at construction picks clearing
 * or trimming the typed digits and redrawing, or confirming. Confirming reads the dialog's
 * computed seconds. A positive value goes to onDurationSelected as a Duration and closes the
 * dialog. When digits were typed but give no positive duration, the display is recoloured, a toast
 * is shown, and a tagged runnable is posted one second later.
 */
package app.timer.listeners

import android.view.View
import android.widget.Toast
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import at.talranor.android.visualtimer.modules.timer.view.getThemeColor
import app.dispatch.TaggedRunnable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Click handler for the duration picker dialog's buttons:
 * 0 clears the digits, 1 removes the last digit, any other confirms the duration.
 */
class DurationPickerClickListener(private val dialog: DurationPickerDialog, private val type: Int) : View.OnClickListener  {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.digits = 0
                dialog.updateDisplay()
            }

            1 -> {
                // Integer division drops the last typed digit, e.g. 1234 becomes 123 and 7 becomes
                // 0.
                dialog.digits = dialog.digits / 10
                dialog.updateDisplay()
            }

            else -> {
                val totalSeconds = dialog.durationSeconds
                if (totalSeconds > 0) {
                    dialog.onDurationSelected?.invoke(totalSeconds.toDuration(DurationUnit.SECONDS))
                    dialog.dismiss()
                } else if (dialog.digits > 0) {
                    val binding = dialog.binding
                    val durationText = binding.durationText
                    durationText.setTextColor(dialog.requireContext().getThemeColor(android.R.attr.colorPrimary))

                    Toast.makeText(dialog.context, "Invalid duration. Minutes and seconds must be less than 60.", Toast.LENGTH_SHORT).show()
                    durationText.postDelayed(TaggedRunnable(2, binding, dialog), 1000)
                }
            }
        }
    }
}
