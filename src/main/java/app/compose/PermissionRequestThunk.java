/*
 * A no-argument callback that captures a permission state, a coroutine scope, a context and a
 * permission type. On invocation it passes all four, in that order, to one of two helpers in the
 * permission composable code and returns that helper's result.
 */
package app.compose;

import android.content.Context;

import com.evlanix.triggerx.permission.PermissionState;
import com.evlanix.triggerx.permission.PermissionType;
import com.evlanix.triggerx.permission.TriggerXPermissionComposableKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionRequestThunk implements Function0 {
    public final int branch;
    public final PermissionState state;
    public final CoroutineScope scope;
    public final Context context;
    public final PermissionType type;

    /**
     * The constructor takes the context before the state, while the helpers receive state, scope,
     * context, type, so callers must follow the constructor's own order.
     */
    public PermissionRequestThunk(int branch, Context context, PermissionState state, PermissionType type, CoroutineScope scope) {
        this.branch = branch;
        this.state = state;
        this.scope = scope;
        this.context = context;
        this.type = type;
    }

    @Override
    public Object invoke() {
        // Only branch 0 picks the first helper; any other value goes to the second.
        switch (this.branch) {
            case 0:
                return TriggerXPermissionComposableKt.g(state, scope, context, type);

            default:
                return TriggerXPermissionComposableKt.i(state, scope, context, type);
        }
    }
}
