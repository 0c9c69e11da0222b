/*
 * A Compose restart lambda that runs the permission lifecycle check effect again for a stored
 * permission state and lifecycle event, using the composer it is invoked with.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.Lifecycle;

import com.evlanix.triggerx.permission.PermissionLifeCycleCheckEffectKt;
import com.evlanix.triggerx.permission.PermissionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermissionLifecycleEffect implements Function2 {
    public final PermissionState permissionState;
    public final Lifecycle.Event event;

    public PermissionLifecycleEffect(PermissionState permissionState, Lifecycle.Event event, int flags) {
        this.permissionState = permissionState;
        this.event = event;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        final Composer composer = (Composer) p1;

        // The changed-flags value is built from the constant 1 through updateChangedFlags, not
        // from the second argument, so the restarted effect is forced to run again.
        PermissionLifeCycleCheckEffectKt.a(permissionState, event, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
