package app.action

import android.widget.Toast
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import at.talranor.android.visualtimer.modules.presets.PresetListFragment
import com.evlanix.triggerx.permission.PermissionState
import com.evlanix.triggerx.permission.h

/**
 * Each selector casts target to the type its branch expects, so a mismatched target throws
 * ClassCastException; selectors outside 0 to 5 return target unchanged.
 */
class ActionFunction(val selector: Int, val target: Any?) : (() -> Any?) {
	override fun invoke(): Any? {
		return when (selector) {
			0 -> (target as SavedStateRegistryOwner).let { it.lifecycle.a(Recreator(it)) }
			1 -> h(target as PermissionState)
			2 -> (target as Array<*>).iterator()
			3 -> (target as Iterable<*>).iterator()
			// Shows on the fragment's context, which is null once the fragment is detached.
			4 -> Toast.makeText((target as PresetListFragment).context, "Cancelled!", Toast.LENGTH_SHORT).show()
			5 -> SavedStateHandleSupport.c(target as ViewModelStoreOwner)
			else -> target
		}
	}
}
