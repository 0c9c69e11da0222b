/*
 * Turns a layout resource id and an inflated root view into the matching binding object.
 * getDataBinder first maps the app's R.layout id to a private case number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag and picks the portrait or landscape
 * implementation by an exact string match on "layout/..._0" or "layout-land/..._0". An id missing
 * from the table yields null, a known id on an untagged view throws RuntimeException, and a known
 * id with any other tag throws IllegalArgumentException. Both fragment_timer variants are put
 * together field by field here, while the other layouts build themselves in their own
 * constructors.
 */
package at.talranor.android.visualtimer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import at.talranor.android.visualtimer.databinding.ActivityMainBindingImpl;
import at.talranor.android.visualtimer.databinding.ActivityMainBindingLandImpl;
import at.talranor.android.visualtimer.databinding.FragmentDonationBindingImpl;
import at.talranor.android.visualtimer.databinding.FragmentPresetListBindingImpl;
import at.talranor.android.visualtimer.databinding.FragmentTimerBindingImpl;
import at.talranor.android.visualtimer.databinding.FragmentTimerBindingLandImpl;
import at.talranor.android.visualtimer.databinding.TimerSecondaryButtonsBindingImpl;
import at.talranor.android.visualtimer.databinding.TimerSecondaryButtonsBindingLandImpl;
import at.talranor.android.visualtimer.modules.timer.view.VisualTimerView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private case numbers for the switches below; adding a layout needs a new distinct positive
     * constant, a put in the static block and a case in each getDataBinder that should handle it.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTPRESETLIST = 2;
    private static final int LAYOUT_FRAGMENTTIMER = 3;
    private static final int LAYOUT_TIMERSECONDARYBUTTONS = 4;
    private static final int LAYOUT_FRAGMENTDONATION = 5;
    /**
     * Sized for the five layouts below; an unknown id reads back as 0, which is why callers test
     * for a value above zero.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        // Runs once at class load, keying each of the five app layout ids to its case number
        // before either getDataBinder can read the table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(at.talranor.android.visualtimer.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(at.talranor.android.visualtimer.R.layout.fragment_preset_list, LAYOUT_FRAGMENTPRESETLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(at.talranor.android.visualtimer.R.layout.fragment_timer, LAYOUT_FRAGMENTTIMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(at.talranor.android.visualtimer.R.layout.timer_secondary_buttons, LAYOUT_TIMERSECONDARYBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(at.talranor.android.visualtimer.R.layout.fragment_donation, LAYOUT_FRAGMENTDONATION);
    }
    /**
     * Handles single-root layouts. Example: layoutId R.layout.fragment_timer reads back 3, so with
     * tag "layout-land/fragment_timer_0" the result is a FragmentTimerBindingLandImpl, and the
     * same id with tag "layout/fragment_timer_0" gives a FragmentTimerBindingImpl.
     */
    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked before the switch, so every known layout needs a tagged root,
            // even one with a single variant.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    // Tag strings must match exactly; the "_0" suffix and the "layout-land" folder
                    // prefix are both part of the comparison.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(view);
                    }
                    if ("layout-land/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingLandImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPRESETLIST: {
                    if ("layout/fragment_preset_list_0".equals(tag)) {
                        return new FragmentPresetListBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preset_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTIMER: {
                    if ("layout/fragment_timer_0".equals(tag)) {
                        // FragmentTimerBindingImpl has no constructor that maps views, so they are
                        // gathered here into seven slots: slot 0 for the root and slots 1 to 6
                        // from sViewsWithIds.
                        SparseIntArray viewsWithIds = FragmentTimerBindingImpl.sViewsWithIds;
                        Object[] bindings = new Object[7];
                        ViewDataBinding.mapBindings(view, bindings, null, viewsWithIds, true);
                        // Arguments follow the base constructor's parameter order, not the slot
                        // order: slot 6 is digitalTime and slot 1 is visualTimer.
                        FragmentTimerBindingImpl binding = new FragmentTimerBindingImpl(view
                            , (TextView) bindings[6]
                            , (TextView) bindings[5]
                            , (AppCompatImageView) bindings[3]
                            , (TextView) bindings[2]
                            , (AppCompatTextView) bindings[4]
                            , (VisualTimerView) bindings[1]
                            );
                        // Set to -1 first; invalidateAll() below then replaces it with that
                        // class's single dirty bit and requests a rebind.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // The binding is stored on the view under R.id.dataBinding only after the
                        // ConstraintLayout in slot 0 has had its tag cleared.
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    if ("layout-land/fragment_timer_0".equals(tag)) {
                        // The landscape variant uses the same seven-slot scheme, read from
                        // FragmentTimerBindingLandImpl.sViewsWithIds, and the same argument order.
                        SparseIntArray viewsWithIds = FragmentTimerBindingLandImpl.sViewsWithIds;
                        Object[] bindings = new Object[7];
                        ViewDataBinding.mapBindings(view, bindings, null, viewsWithIds, true);
                        FragmentTimerBindingLandImpl binding = new FragmentTimerBindingLandImpl(view
                            , (TextView) bindings[6]
                            , (TextView) bindings[5]
                            , (AppCompatImageView) bindings[3]
                            , (TextView) bindings[2]
                            , (AppCompatTextView) bindings[4]
                            , (VisualTimerView) bindings[1]
                            );
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_timer is invalid. Received: " + tag);
                }
                case  LAYOUT_TIMERSECONDARYBUTTONS: {
                    if ("layout/timer_secondary_buttons_0".equals(tag)) {
                        // The secondary-buttons constructors take a View array, so the single root
                        // is wrapped in a one-element array.
                        return new TimerSecondaryButtonsBindingImpl(new View[]{view});
                    }
                    if ("layout-land/timer_secondary_buttons_0".equals(tag)) {
                        return new TimerSecondaryButtonsBindingLandImpl(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for timer_secondary_buttons is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDONATION: {
                    if ("layout/fragment_donation_0".equals(tag)) {
                        return new FragmentDonationBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_donation is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids that are not in the table; null means this mapper does not handle
        // the layout.
        return null;
    }
    /**
     * Handles layouts bound from several root views and judges the variant by the first view's
     * tag. Only timer_secondary_buttons has a case here; another known id, such as activity_main
     * reading back 1, falls out of the switch and returns null without throwing.
     */
    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        // An empty array returns null before views[0] is touched.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_TIMERSECONDARYBUTTONS: {
                    if ("layout/timer_secondary_buttons_0".equals(tag)) {
                        return new TimerSecondaryButtonsBindingImpl(views);
                    }
                    if ("layout-land/timer_secondary_buttons_0".equals(tag)) {
                        return new TimerSecondaryButtonsBindingLandImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for timer_secondary_buttons is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Returns a one-element list holding a new instance of the base adapters mapper on each call.
     */
    @Override
    public final List collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
