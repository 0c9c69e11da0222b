package at.talranor.android.visualtimer.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Binds the fragment view on first read and caches the result until the view lifecycle is
 * destroyed. Reading before the view exists throws from requireView.
 */
class ViewBindingDelegate<T : ViewBinding>(
        private val bindingFactory: (View) -> T,
        private val fragment: Fragment,
) : DefaultLifecycleObserver {
    private var binding: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            binding ?: bindingFactory(fragment.requireView()).also {
                // Cache the binding only while the view lifecycle has not been destroyed
                if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    // Observe the view lifecycle so the cached binding is dropped in onDestroy
                    fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                    this.binding = it
                }
            }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropped so the destroyed view is not held and the next view gets a fresh binding.
        binding = null
    }
}
