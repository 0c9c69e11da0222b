/*
 * Returns, by selector, one of four transition drawables or the button's animation duration as a
 * Long; any other selector flips the button's mode and returns Unit.
 */
package app.ui

import at.talranor.android.floatingpauseplay.FloatingMusicActionButton
import at.talranor.android.visualtimer.R

class FloatingButtonSupplier(val button: FloatingMusicActionButton, val selector: Int) : ( () -> Any ) {
	override fun invoke(): Any {
		return when (selector) {
			// The !! throws if the drawable cannot be loaded.
			0 -> button.context.getDrawable(R.drawable.ic_fmab_play_to_pause)!!
			1 -> button.context.getDrawable(R.drawable.ic_fmab_pause_to_play)!!
			2 -> button.context.getDrawable(R.drawable.ic_fmab_stop_to_play)!!
			3 -> button.context.getDrawable(R.drawable.ic_fmab_play_to_stop)!!
			4 -> button.context.resources.getInteger(R.integer.fmab_animation_duration).toLong()
			else -> {
				button.mode = button.getOppositeMode()
			}
		}
	}
}
