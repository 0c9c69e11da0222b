/*
 * Radio group listener that forwards the group and the newly checked id to a stored two-argument
 * callback.
 */
package app.presets;

import android.widget.RadioGroup;

import kotlin.jvm.functions.Function2;

public final class SelectionChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Function2 callback;

    /**
     * The constructor accepts only a TimerUnitSelectListener, which is then held as a plain
     * Function2.
     */
    public SelectionChangeListener(TimerUnitSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        callback.invoke(group, checkedId);
    }
}
