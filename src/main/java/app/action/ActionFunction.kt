package app.action

import android.widget.Toast
import at.talranor.android.visualtimer.modules.presets.PresetListFragment

/**
 * Each selector casts target to the type its branch expects, so a mismatched target throws
 * ClassCastException; selectors other than 2 to 4 return target unchanged.
 */
class ActionFunction(val selector: Int, val target: Any?) : (() -> Any?) {
	override fun invoke(): Any? {
		return when (selector) {
			2 -> (target as Array<*>).iterator()
			3 -> (target as Iterable<*>).iterator()
			// Shows on the fragment's context, which is null once the fragment is detached.
			4 -> Toast.makeText((target as PresetListFragment).context, "Cancelled!", Toast.LENGTH_SHORT).show()
			else -> target
		}
	}
}
