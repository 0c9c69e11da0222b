/*
 * Binds fragment_preset_list: the constructor maps six slots, clears the tags of the bound views
 * and queues a full rebind. executeBindings() sets a click listener on container once and shows or
 * hides the add button, empty icon and empty text together from showEmptyState. A click posts a
 * ShowAddScreen event to the view model's UI actions.
 */
package at.talranor.android.visualtimer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.talranor.android.visualtimer.generated.callback.OnClickListener;
import at.talranor.android.visualtimer.modules.presets.PresetViewModel;
import at.talranor.android.visualtimer.modules.presets.UiAction;
import at.talranor.android.visualtimer.utils.Event;

/**
 * Dirty bit 0x1 means showEmptyState changed and 0x4 means full rebind; 0x2 is never read in executeBindings().
 */
public class FragmentPresetListBindingImpl extends FragmentPresetListBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only presetList is found by id; slots 0 to 4 are filled by mapBindings from the layout's
        // tagged views.
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.presetList, 5);
    }
    public long mDirtyFlags = -1L;
    // listeners
    public final OnClickListener mCallback1;

    public FragmentPresetListBindingImpl(View root) {
        this(root, bindViews(root));
    }
    /**
     * Base fields take slots 1, 4, 2, 3 and 5; slot 0, the CoordinatorLayout root, only has its
     * tag cleared.
     */
    private FragmentPresetListBindingImpl(View root, Object[] bindings) {
        super(root
            , (LinearLayout) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[5]
            );
        this.container.setTag(null);
        this.addButton.setTag(null);
        this.emptyIcon.setTag(null);
        this.emptyText.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Built before invalidateAll(), whose full rebind hands it to container.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    private static Object[] bindViews(View root) {
        Object[] bindings = new Object[6];
        ViewDataBinding.mapBindings(root, bindings, null, sViewsWithIds, true);
        return bindings;
    }

    /**
     * Replaces any pending bits with 0x4; since 0x5 includes 0x4, visibility is still refreshed on
     * the next pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setShowEmptyState(Boolean ShowEmptyState) {
        this.mShowEmptyState = ShowEmptyState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }
    /**
     * The 0x2 bit changes no view, yet a new model still takes effect, because the click callback
     * reads mViewModel when the click happens.
     */
    @Override
    public final void setViewModel(PresetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showEmptyState = mShowEmptyState;
        boolean showEmptyStateValue = false;
        // Unboxed only when the state bit or the full-rebind bit is set, and null stays false.
        // Example: setShowEmptyState(null) sets 0x1, passes the test and hides all three views.
        if ((dirtyFlags & 0x5L) != 0 && showEmptyState != null) {
            showEmptyStateValue = showEmptyState;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The three views share one visibility: true shows all of them with VISIBLE, and false
            // removes them from layout with GONE.
            this.addButton.setVisibility(showEmptyStateValue ? View.VISIBLE : View.GONE);
            this.emptyIcon.setVisibility(showEmptyStateValue ? View.VISIBLE : View.GONE);
            this.emptyText.setVisibility(showEmptyStateValue ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // sourceId is ignored because there is a single callback; a null view model makes the
        // click do nothing.
        PresetViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Each click wraps the shared ShowAddScreen.INSTANCE in a new Event.
            viewModel.getUiActions().setValue(new Event<UiAction>(UiAction.ShowAddScreen.INSTANCE));
        }
    }
}
