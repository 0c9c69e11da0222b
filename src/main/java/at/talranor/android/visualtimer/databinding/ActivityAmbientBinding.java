/*
 * Data binding class for a layout whose root FrameLayout holds a VisualTimerView, exposed as the
 * public timerView field. The constructor maps the view tree once and then marks itself dirty. No
 * variables or observed fields exist, so a rebind only clears the dirty flag.
 */
package at.talranor.android.visualtimer.databinding;

import android.view.View;

public class ActivityAmbientBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The timer view is looked up into slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.timer_view, 1);
    }
    public final at.talranor.android.visualtimer.modules.timer.view.visualtimer.VisualTimerView timerView;

    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAmbientBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 2 slots, which matches the root at index 0 and the timer view at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerView = (at.talranor.android.visualtimer.modules.timer.view.visualtimer.VisualTimerView) bindings[1];
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole update, and hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
