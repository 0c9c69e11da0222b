/*
 * A Compose lambda for a permission dialog that holds a text, a confirm callback, a dismiss
 * callback and a flags value. On invocation it passes them, with the composer and changed-flags
 * integer it receives, to one of two helpers in the permission composable code and returns that
 * helper's result.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import com.evlanix.triggerx.permission.TriggerXPermissionComposableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionDialogLambda implements Function2 {
    public final int branch;
    public final String text;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int flags;

    public PermissionDialogLambda(String text, Function0 onConfirm, Function0 onDismiss, int flags, int branch) {
        this.branch = branch;
        this.text = text;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only branch 0 selects the first helper; every other value, not just 1, falls through to
        // the second.
        switch (this.branch) {
            case 0:
                final Composer composer = (Composer) p1;
                int intValue = (Integer) p2;

                return TriggerXPermissionComposableKt.a(text, onConfirm, onDismiss, flags, composer, intValue);

            default:
                final Composer composer1 = (Composer) p1;
                int intValue1 = (Integer) p2;

                return TriggerXPermissionComposableKt.b(text, onConfirm, onDismiss, flags, composer1, intValue1);
        }
    }
}
