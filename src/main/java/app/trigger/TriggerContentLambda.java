/*
 * A Compose restart lambda that calls the trigger activity's AlarmContent again, using the
 * composer it is given.
 */
package app.trigger;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.evlanix.triggerx.DefaultTriggerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TriggerContentLambda implements Function2 {
    public final DefaultTriggerActivity activity;
    public final int flags;

    public TriggerContentLambda(DefaultTriggerActivity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        final Composer composer = (Composer) p1;
        int i = DefaultTriggerActivity.n;
        activity.AlarmContent(composer,
                (int) RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
