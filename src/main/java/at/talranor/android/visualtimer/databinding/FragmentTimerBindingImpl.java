/*
 * Concrete fragment_timer binding holding six views, located by id, that DataBinderMapperImpl
 * gathers and passes to the constructor; the dirty flag is the only state it tracks.
 */
package at.talranor.android.visualtimer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

/**
 * Has no expressions, so executeBindings() only clears the dirty bits.
 */
public class FragmentTimerBindingImpl extends FragmentTimerBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 match the order in which DataBinderMapperImpl reads them when calling the
        // constructor, with slot 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.visualTimer, 1);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.onboardingText, 2);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.onboardingIcon, 3);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.timerName, 4);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.durationCountdownText, 5);
        sViewsWithIds.put(at.talranor.android.visualtimer.R.id.digitalTime, 6);
    }
    /**
     * Starts at 0; DataBinderMapperImpl sets it to -1 and calls invalidateAll() after building the binding.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * True from invalidateAll() until the next executeBindings(), which is the whole of the
     * pending work.
     */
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
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound; it marks the binding for a pass that
                // only clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Does not call invalidateAll() itself; the mapper does so after setting the dirty flags and
     * attaching the binding to the root.
     */
    public FragmentTimerBindingImpl(View root, TextView digitalTime, TextView durationCountdownText, AppCompatImageView onboardingIcon,
            TextView onboardingText, AppCompatTextView timerName, VisualTimerView visualTimer) {
        super(root, digitalTime, durationCountdownText, onboardingIcon, onboardingText, timerName, visualTimer);
    }
}
