/*
 * A no-argument callback whose behaviour depends on a branch number fixed at construction. Branch
 * 0 passes the wrapped action to a helper in the permission composable code and returns that
 * helper's result. Any other branch runs the action itself and returns Unit.
 */
package app.compose;

import com.evlanix.triggerx.permission.TriggerXPermissionComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionCallbackThunk implements Function0 {
    public final int branch;
    public final Function0 action;

    public PermissionCallbackThunk(Function0 action, int branch) {
        this.branch = branch;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (this.branch) {
            case 0:
                return TriggerXPermissionComposableKt.c(action);

            case 1:
                action.invoke();
                return Unit.INSTANCE;

            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
