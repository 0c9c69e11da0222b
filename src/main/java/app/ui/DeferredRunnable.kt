/*
 * Runs a deferred UI step chosen by selector: invoking a button supplier, hiding system bars and
 * showing the main screen's click overlay, or fading a time text to transparent over 300 ms. Other
 * selectors do nothing.
 */
package app.ui

import at.talranor.android.visualtimer.modules.mainscreen.MainActivity
import at.talranor.android.visualtimer.modules.presets.AddPresetFragment
import at.talranor.android.visualtimer.modules.timer.view.TimerFragment
import at.talranor.android.visualtimer.setVisible
import at.talranor.android.visualtimer.ui.SystemBarsCompat

class DeferredRunnable (val selector: Int, val target: Any?) : Runnable {
	override fun run() {
		when (selector) {
			// The supplier's return value is discarded here.
			0 -> (target as FloatingButtonSupplier)()
			1 -> (target as MainActivity).let {
				SystemBarsCompat.hideSystemBars(it.window, it.binding.root)
				it.binding.clickOverlay.setVisible(true)
			}
			3 -> (target as AddPresetFragment).let {
				// The activity check skips the fade once the fragment is detached or its activity
				// is finishing; requireActivity would throw when detached.
				if (it.activity != null && !(it.requireActivity().isFinishing)) it.binding.timerText.animate().alpha(0.0f).setStartDelay(0).setDuration(300L).start()
			}
			5 -> (target as TimerFragment).let {
				if (it.activity != null && !(it.requireActivity().isFinishing)) it.binding.digitalTime.animate().alpha(0.0f).setStartDelay(0).setDuration(300L).start()
			}
		}
	}
}
