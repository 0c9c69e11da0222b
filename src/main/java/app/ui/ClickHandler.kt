/*
 * Handles a view click by selector, casting target to the type each branch needs, so a mismatched
 * target throws ClassCastException. Selector 0 runs the floating button's mode animation, 1 stops
 * the alarm through the countdown service and closes the expired-timers screen, 2 opens a duration
 * picker for the preset form; other selectors do nothing.
 */
package app.ui

import android.content.Intent
import android.view.View
import at.talranor.android.floatingpauseplay.FloatingMusicActionButton
import at.talranor.android.visualtimer.modules.alarm.ExpiredTimersActivity
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.timer.service.CountdownService
import at.talranor.android.visualtimer.modules.timer.view.DurationPickerDialog
import app.bindings.ObserverAdapter

class ClickHandler(val selector: Int, val target: Any?) : View.OnClickListener {
	override fun onClick(view: View) {
		when (selector) {
			0 -> (target as FloatingMusicActionButton).animateModeChange()
			1 -> with(target as ExpiredTimersActivity) {
				startService(Intent(this, CountdownService::class.java).apply { action = "action_stop_alarm" })
				finish()
			}
			2 -> (target as AddPresetFragment).let { fragment ->
				val manager = fragment.requireFragmentManager()
				// The fragment, wrapped under selector 3, becomes the callback the dialog reports
				// a chosen duration to.
				val callback = ObserverAdapter(3, fragment)
				val dialog = DurationPickerDialog()
				dialog.onDurationSelected = callback
				// Set before show so the dialog opens with its reset-all button.
				dialog.resetPending = true
				// The dialog is attached through the fragment's manager under this tag.
				dialog.show(manager, "time_calculator")
			}
		}
	}
}
