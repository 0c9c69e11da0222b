/*
 * Landscape binding for activity_main, built like the portrait one but over ten slots and a
 * different set of views. The constructor maps the tree, wires the included secondary-buttons
 * binding and queues a full rebind. On that full rebind only, executeBindings() applies insets to
 * container and the inner ConstraintLayout and sets the fab listener. It forwards viewModel and
 * label to the include when their bits or the full-rebind bit are set, and it always flushes the
 * include.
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

public class ActivityMainBindingLandImpl extends ActivityMainBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots; the two guidelines fill 5 and 6, the bar and spacer 7 and 8, the overlay 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.layouts[1] = new String[] {"timer_secondary_buttons"};
        sIncludes.indexes[1] = new int[] {4};
        sIncludes.layoutIds[1] = new int[] {at.talranor.android.visualtimer.R.layout.timer_secondary_buttons};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.clickOverlay, 9);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.guidelineEnd, 5);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.guidelineStart, 6);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.bottomAppBar, 7);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.bottomSpacer, 8);
    }
    // 0x2: viewModel changed, 0x4: label changed, 0x8: full rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView1;
    // listeners
    public final OnClickListener mCallback1;

    /**
     * Chaining to the private constructor lets bindViews() map the tree into ten slots before
     * super() runs.
     */
    public ActivityMainBindingLandImpl(View root) {
        this(root, bindViews(root));
    }
    /**
     * Here container comes from slot 2 and bottomAppBar from slot 7, unlike portrait, where
     * bottomAppBar is slot 2 and container slot 5; the guidelines in slots 5 and 6 are not passed
     * on.
     */
    private ActivityMainBindingLandImpl(View root, Object[] bindings) {
        super(root
            , (BottomAppBar) bindings[7]
            , (View) bindings[8]
            , (FrameLayout) bindings[2]
            , (FloatingMusicActionButton) bindings[3]
            , (TimerSecondaryButtonsBinding) bindings[4]
            , (View) bindings[9]
            );
        // container has its tag cleared here, where the portrait class clears bottomAppBar's
        // instead.
        this.container.setTag(null);
        this.fab.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.secondaryButtons);
        setRootTag(root);
        // Created before invalidateAll() so that the full rebind has a listener to give the fab.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    private static Object[] bindViews(View root) {
        Object[] bindings = new Object[10];
        ViewDataBinding.mapBindings(root, bindings, sIncludes, sViewsWithIds, true);
        return bindings;
    }

    /**
     * Overwrites the flags with 0x8 and invalidates the include too; both mask tests in
     * executeBindings() include 0x8, so viewModel and label are still forwarded.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        secondaryButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the include counts as well, so callers see true until both bindings are
     * flushed.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }
    /**
     * Example: with the flags at 0, a call here leaves 0x4, which passes the 0xc test but not 0xa
     * or 0x8, so only the label is forwarded.
     */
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
        // Copying and clearing under the lock means bits set by a concurrent setter survive to the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimerViewModel viewModel = mViewModel;
        String label = mLabel;

        if ((dirtyFlags & 0x8L) != 0) {
            // Insets go to container and the inner ConstraintLayout here, where portrait uses
            // bottomAppBar; the inner layout gets true for all three flags.
            DoOnApplyWindowInsetsKt.doOnApplyWindowInsets(this.container, false, true, false);
            this.fab.setOnClickListener(mCallback1);
            DoOnApplyWindowInsetsKt.doOnApplyWindowInsets(this.mboundView1, true, true, true);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.secondaryButtons.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.secondaryButtons.setLabel(label);
        }
        secondaryButtons.executePendingBindings();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // The view model is read when the click happens, and a null one makes the click a no-op;
        // sourceId goes unused because there is a single callback.
        TimerViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFabClicked();
        }
    }
}
