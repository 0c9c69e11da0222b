/*
 * A lifecycle observer that serves three roles chosen by kind. Kind 0 cancels pending input events
 * on the activity window's decor view when the activity stops. Kind 1 forwards the source and
 * event to a static ComponentActivity helper. Any other kind keeps a flag on a saved-state
 * registry true between start and stop.
 */
package app.lifecycle;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

public final class ComponentLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public ComponentLifecycleObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            // ComponentActivity
            case 0: {
                ComponentActivity activity = (ComponentActivity) target;
                int i = ComponentActivity.m;

                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    // peekDecorView returns null instead of creating a decor view that does not
                    // exist yet, so no view is built just to cancel events; the window itself is
                    // also null-checked.
                    View peekDecorView = window != null ? window.peekDecorView() : null;
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                    }
                }
                break;
            }

            // ComponentActivity
            case 1: {
                ComponentActivity.b((ComponentActivity) target, source, event);
                break;
            }

            // SavedStateRegistryImpl
            default: {
                SavedStateRegistryImpl registryImpl = (SavedStateRegistryImpl) target;
                // Only ON_START and ON_STOP touch the flag; every other event leaves its current
                // value unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    registryImpl.h = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registryImpl.h = false;
                }
                break;
            }
        }
    }
}
