package app.ui

import at.talranor.android.floatingpauseplay.FloatingMusicActionButton

class FloatingButtonSupplier(val button: FloatingMusicActionButton, val selector: Int) : ( () -> Any ) {
	override fun invoke(): Any {
		return when (selector) {
			// The !! throws if a drawable id cannot be resolved.
			0 -> button.context.getDrawable(2131230988)!!
			1 -> button.context.getDrawable(2131230986)!!
			2 -> button.context.getDrawable(2131230989)!!
			3 -> button.context.getDrawable(2131230993)!!
			4 -> button.context.resources.getInteger(2131427396).toLong()
			else -> {
				// Any selector above 4 toggles the mode and returns Unit instead of a value.
				button.mode = button.getOppositeMode()
			}
		}
	}
}
