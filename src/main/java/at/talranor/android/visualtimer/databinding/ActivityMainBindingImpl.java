/*
 * Portrait binding for activity_main. The constructor maps the view tree into eight slots, wires
 * the included secondary-buttons binding and queues a full rebind. setViewModel() and setLabel()
 * mark dirty bits. executeBindings() applies insets and the fab listener once, forwards viewModel
 * and label to the include, and then flushes the include. A fab click calls onFabClicked() on the
 * current view model.
 */
package at.talranor.android.visualtimer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import at.talranor.android.floatingpauseplay.FloatingMusicActionButton;
import at.talranor.android.visualtimer.generated.callback.OnClickListener;
import at.talranor.android.visualtimer.modules.timer.view.TimerViewModel;
import at.talranor.android.visualtimer.ui.DoOnApplyWindowInsetsKt;

import com.google.android.material.bottomappbar.BottomAppBar;

public class ActivityMainBindingImpl extends ActivityMainBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots; slot 1 holds the include, bound as timer_secondary_buttons into index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.layouts[1] = new String[] {"timer_secondary_buttons"};
        sIncludes.indexes[1] = new int[] {4};
        sIncludes.layoutIds[1] = new int[] {at.talranor.android.visualtimer.R.layout.timer_secondary_buttons};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.clickOverlay, 7);
        // Views with ids but no expressions go into slots 5 to 7.
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.timerScreenContainer, 5);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.bottomSpacer, 6);
    }
    // 0x2: viewModel changed, 0x4: label changed, 0x8: full rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView1;
    // listeners
    public final OnClickListener mCallback1;

    /**
     * The delegating constructor lets bindViews() fill the slot array before super() needs its
     * entries.
     */
    public ActivityMainBindingImpl(View root) {
        this(root, bindViews(root));
    }
    /**
     * Slots 2, 6, 5, 3, 4 and 7 feed the base fields in its parameter order; slots 0 and 1 are
     * handled below.
     */
    private ActivityMainBindingImpl(View root, Object[] bindings) {
        super(root
            , (BottomAppBar) bindings[2]
            , (View) bindings[6]
            , (FrameLayout) bindings[5]
            , (FloatingMusicActionButton) bindings[3]
            , (TimerSecondaryButtonsBinding) bindings[4]
            , (View) bindings[7]
            );
        this.bottomAppBar.setTag(null);
        this.fab.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.secondaryButtons);
        setRootTag(root);
        // mCallback1 must exist before invalidateAll(), because the full rebind it requests
        // attaches the callback to the fab.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    private static Object[] bindViews(View root) {
        Object[] bindings = new Object[8];
        ViewDataBinding.mapBindings(root, bindings, sIncludes, sViewsWithIds, true);
        return bindings;
    }

    /**
     * Assigns 0x8 rather than OR-ing it in, which drops pending 0x2 and 0x4 bits; the full rebind
     * still covers them because 0x8 is inside both masks 0xa and 0xc.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        secondaryButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Also true when only the included binding still has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondaryButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TimerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // The field is written before the bit is set, so a rebind that sees the bit reads the new
        // value.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }
    @Override
    public final void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock; a setter that runs during binding sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimerViewModel viewModel = mViewModel;
        String label = mLabel;

        if ((dirtyFlags & 0x8L) != 0) {
            DoOnApplyWindowInsetsKt.doOnApplyWindowInsets(this.bottomAppBar, false, false, false);
            this.fab.setOnClickListener(mCallback1);
            DoOnApplyWindowInsetsKt.doOnApplyWindowInsets(this.mboundView1, false, true, false);
        }
        // Example: setLabel() alone leaves 0x4, and 0x4 & 0xa is 0, so only the label is
        // forwarded; after invalidateAll(), 0x8 passes both tests.
        if ((dirtyFlags & 0xaL) != 0) {
            this.secondaryButtons.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.secondaryButtons.setLabel(label);
        }
        // Runs on every pass, whatever the flags, so the include applies what it was just given.
        secondaryButtons.executePendingBindings();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // sourceId is not read, because mCallback1 with id 1 is the only callback; the view model
        // is read at click time, so a click before one is set does nothing.
        TimerViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFabClicked();
        }
    }
}
