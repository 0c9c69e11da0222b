/*
 * A Compose content lambda that captures a context, a permission type, a permission state, a
 * coroutine scope and a flags value. Each time it is invoked, it forwards all of these, together
 * with the incoming composer and changed-flags integer, to a single helper in the permission
 * composable code and returns what that helper returns.
 */
package app.compose;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.evlanix.triggerx.permission.PermissionState;
import com.evlanix.triggerx.permission.PermissionType;
import com.evlanix.triggerx.permission.TriggerXPermissionComposableKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionContentLambda implements Function2 {
    public final Context context;
    public final PermissionType type;
    public final PermissionState state;
    public final CoroutineScope scope;
    public final int flags;

    public PermissionContentLambda(int flags, Context context, PermissionState state, PermissionType type, CoroutineScope scope) {
        this.context = context;
        this.type = type;
        this.state = state;
        this.scope = scope;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        final Composer composer = (Composer) p1;
        // The second argument is unboxed as an Integer, so a null or non-Integer argument throws
        // instead of defaulting.
        int intValue = (Integer) p2;

        return TriggerXPermissionComposableKt.d(context, type, state, scope, flags,
                composer, intValue);
    }
}
