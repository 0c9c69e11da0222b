/*
 * Binds the donation screen's views and keeps them in step with a nullable loading flag and a
 * fragment. The constructor maps the root's views into 11 slots, passes them to the superclass,
 * creates three click listeners and calls invalidateAll, which sets the dirty flags and requests a
 * rebind. executeBindings later reads and clears those flags, attaches the listeners on a full
 * rebind and sets visibilities from the loading flag. Each button click returns through
 * _internalCallbackOnClick, which hands the clicked view to the fragment's onPurchaseClick when a
 * fragment is set.
 */
package at.talranor.android.visualtimer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.R;
import at.talranor.android.visualtimer.generated.callback.OnClickListener;

import com.google.android.material.button.MaterialButton;

public class FragmentDonationBindingImpl extends FragmentDonationBinding implements at.talranor.android.visualtimer.generated.callback.OnClickListener.Listener {

    /**
     * Views without binding expressions are looked up by id; the three progress bars go to binding
     * slots 8, 9 and 10.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.donationProgressA, 8);
        sViewsWithIds.put(R.id.donationProgressB, 9);
        sViewsWithIds.put(R.id.donationProgressC, 10);
    }
    public final OnClickListener mCallback2;
    public final OnClickListener mCallback3;
    public final OnClickListener mCallback1;

    public FragmentDonationBindingImpl(View root) {
        // Slot 0 holds the ConstraintLayout root, slots 1 to 7 the tagged views and slots 8 to 10
        // the id-mapped progress bars, which is why the size is 11.
        this(root, ViewDataBinding.mapBindings(root, 11, null, sViewsWithIds));
    }
    private FragmentDonationBindingImpl(View root, Object[] bindings) {
        super(root
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[8]
            , (ProgressBar) bindings[9]
            , (ProgressBar) bindings[10]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags the mapping step used to find these views; the progress bars are found
        // by id, so their tags are not cleared.
        this.donationA.setTag(null);
        this.donationB.setTag(null);
        this.donationC.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.donationLoading.setTag(null);
        this.donationLogo.setTag(null);
        this.thankYouImage.setTag(null);
        this.thankYouStandard.setTag(null);
        setRootTag(root);
        // Each listener carries the id that _internalCallbackOnClick switches on; executeBindings
        // gives id 1 to button A, 2 to B and 3 to C.
        mCallback2 = new at.talranor.android.visualtimer.generated.callback.OnClickListener(this, 2);
        mCallback3 = new at.talranor.android.visualtimer.generated.callback.OnClickListener(this, 3);
        mCallback1 = new at.talranor.android.visualtimer.generated.callback.OnClickListener(this, 1);
        // The all-ones initializer of mDirtyFlags runs before this body, so invalidateAll replaces
        // it with 0x4.
        invalidateAll();
    }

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
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so an invalidation that arrives while the
        // bindings run is kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean isLoading = mIsLoading;
        boolean isLoadingBoolean = false;
        boolean isLoadingBoolean2 = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null flag counts as false: with isLoading null, the buttons and
                // thankYouStandard get VISIBLE, while donationLogo and thankYouImage get GONE.
                isLoadingBoolean = (isLoading) != null ? (isLoading) : false;
                isLoadingBoolean2 = !isLoadingBoolean;
        }

        // Listeners are set only on a full rebind, because they never change after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.donationA.setOnClickListener(mCallback1);
            this.donationB.setOnClickListener(mCallback2);
            this.donationC.setOnClickListener(mCallback3);
        }
        // Runs when 0x4 or 0x2 is set, so a full rebind also applies the visibilities.
        if ((dirtyFlags & 0x6L) != 0) {

            this.donationA.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean2));
            this.donationB.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean2));
            this.donationC.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean2));
            this.donationLoading.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean2));
            this.donationLogo.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean));
            this.thankYouImage.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean));
            this.thankYouStandard.setVisibility(at.talranor.android.visualtimer.utils.BindingConversions.toVisibility(isLoadingBoolean2));
        }
    }

    @Override
    public final void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
        // All three ids run the same body, so the fragment can tell the buttons apart only by the
        // view passed in.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                at.talranor.android.visualtimer.modules.donation.DonationFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                // With no fragment set, the click is ignored.
                if (fragmentJavaLangObjectNull) {

                    fragment.onPurchaseClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                at.talranor.android.visualtimer.modules.donation.DonationFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPurchaseClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                at.talranor.android.visualtimer.modules.donation.DonationFragment fragment = mFragment;
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPurchaseClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // pending rebind flags; 0x4 requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
