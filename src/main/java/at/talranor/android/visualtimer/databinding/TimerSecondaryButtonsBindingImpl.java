/*
 * Binds the secondary timer buttons. The constructor maps the five views by id into slots 1 to 5,
 * creates one click listener per button and marks everything dirty. Setters record which value
 * changed in mDirtyFlags and request a rebind. executeBindings takes and clears the flags under
 * the lock, attaches the listeners on a full rebind, and sets the unit button's text when the
 * label or everything changed. Clicks come back through _internalCallbackOnClick, which reads the
 * view model current at that moment.
 */
package at.talranor.android.visualtimer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.generated.callback.OnClickListener;
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel;

public class TimerSecondaryButtonsBindingImpl extends TimerSecondaryButtonsBinding implements OnClickListener.Listener {

    /**
     * Maps each view id to its index in the array that mapBindings fills. The constructor casts
     * indices 1 to 5 to the matching fields, so this map and those casts must stay in step.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetButton, 1);
        sViewsWithIds.put(R.id.addMinuteButton, 2);
        sViewsWithIds.put(R.id.unitButton, 3);
        sViewsWithIds.put(R.id.numericInputButton, 4);
        sViewsWithIds.put(R.id.durationTitleTextView, 5);
    }
    // 0x1: viewModel changed, 0x2: label changed, 0x4: full rebind
    public long mDirtyFlags = -1L;
    // listeners, one per button in slot order
    public final OnClickListener mCallback1;
    public final OnClickListener mCallback2;
    public final OnClickListener mCallback3;
    public final OnClickListener mCallback4;

    public TimerSecondaryButtonsBindingImpl(View[] root) {
        // The array has six slots, indices 0 to 5; the five views use 1 to 5.
        this(root[0], ViewDataBinding.mapBindings(root[0], 6, null, sViewsWithIds));
    }

    private TimerSecondaryButtonsBindingImpl(View root, Object[] bindings) {
        super(root
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        // Each listener carries its slot number as source id, and _internalCallbackOnClick uses
        // that number to choose the view-model method.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x4 already covers every expression, so the other
                // flags would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters write under, so a flag set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view model is not pushed to any view. Clicks read mViewModel when they happen, so a new
     * model takes effect on the next click.
     */
    @Override
    public final void setViewModel(TimerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets fresh flags and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = mLabel;

        if ((dirtyFlags & 0x4L) != 0) {
            this.resetButton.setOnClickListener(mCallback1);
            this.addMinuteButton.setOnClickListener(mCallback2);
            this.unitButton.setOnClickListener(mCallback3);
            this.numericInputButton.setOnClickListener(mCallback4);
        }
        // 0x6 is label changed or full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            this.unitButton.setText(label);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        TimerViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1: viewModel.onResetClicked(); break;
            case 2: viewModel.onAddMinuteClicked(); break;
            case 3: viewModel.onUnitClicked(); break;
            default: viewModel.onNumericInputClicked(); break;
        }
    }
}
