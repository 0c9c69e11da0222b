/*
 * Adapts a lifecycle observer to a Compose disposable effect: the observer is attached when the
 * effect runs and detached again when the effect is disposed.
 */
package app.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleDisposableEffect(val owner: LifecycleOwner, val observer: LifecycleEventObserver) : (DisposableEffectScope) -> DisposableEffectResult {
	override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
		owner.lifecycle.addObserver(observer)

		// Without this removal the observer stays registered after disposal.
		return scope.onDispose {
			owner.lifecycle.removeObserver(observer)
		}
	}
}
