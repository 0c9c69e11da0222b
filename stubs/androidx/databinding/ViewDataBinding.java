// Stand-in for androidx.databinding.ViewDataBinding: the base of the generated bindings. It maps
// a layout's views into the slots the generated class expects and runs its bindings on request.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;
    /** The binding of the layout that includes this one, if any. */
    private ViewDataBinding containingBinding;
    private boolean rebindPending;
    private boolean executing;
    private final Runnable rebind = () -> {
        rebindPending = false;
        executePendingBindings();
    };

    /**
     * localFieldCount is ignored: the library watches that many observable fields, while this stub
     * rebinds only when asked.
     */
    protected ViewDataBinding(View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Included layouts by the slot of the view that includes them: their names, slots and ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    /** Maps the views into a new array of numBindings slots. */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /**
     * The root tagged "layout/NAME_0" (or "layout-land/...") goes to slot 0, a view
     * tagged "binding_N" to slot N, a view whose id is in viewsWithIds to that slot, and a layout
     * included into the view of slot N is bound on its own into the slot that includes names.
     */
    public static void mapBindings(View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        int slot = -1;
        if (isRoot && layoutName(tag) != null) {
            slot = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            slot = Integer.parseInt(((String) tag).substring("binding_".length()));
        }
        if (slot >= 0) {
            bindings[slot] = view;
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idSlot = viewsWithIds.get(view.getId(), -1);
            if (idSlot >= 0) {
                bindings[idSlot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes != null && slot >= 0 ? includes.layouts[slot] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = included == null ? -1 : java.util.Arrays.asList(included).indexOf(layoutName(child.getTag()));
            if (k < 0) {
                mapBindings(child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // a merge layout leaves several roots in a row, each tagged with its name
            int count = 1;
            while (i + count < group.getChildCount()
                    && included[k].equals(layoutName(group.getChildAt(i + count).getTag()))) {
                count++;
            }
            int layoutId = includes.layoutIds[slot][k];
            if (count == 1) {
                bindings[includes.indexes[slot][k]] = DataBindingUtil.bind(child, layoutId);
            } else {
                View[] roots = new View[count];
                for (int j = 0; j < count; j++) {
                    roots[j] = group.getChildAt(i + j);
                }
                bindings[includes.indexes[slot][k]] = DataBindingUtil.bind(roots, layoutId);
            }
            i += count - 1;
        }
    }

    /** NAME of a tag "layout/NAME_N" or "layout-land/NAME_N", else null. */
    static String layoutName(Object tag) {
        if (!(tag instanceof String)) {
            return null;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        int underscore = text.lastIndexOf('_');
        if (!text.startsWith("layout") || slash < 0 || underscore <= slash) {
            return null;
        }
        return text.substring(slash + 1, underscore);
    }

    public void invalidateAll() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    protected void executeBindings() {
    }

    /** The pending bindings run on the main looper, or with the including layout's. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else if (!rebindPending) {
            rebindPending = true;
            // The library waits for the Choreographer's next frame, but this is a plain
            // main-looper post.
            new Handler(Looper.getMainLooper()).post(rebind);
        }
    }

    /** Runs the pending bindings now; a rebind asked for meanwhile runs on the main looper. */
    public void executePendingBindings() {
        // Unlike the library, which runs the including layout's pending bindings, this runs only
        // this binding's own.
        if (executing) {
            requestRebind();
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /**
     * Tells the binding's property-change callbacks that a variable changed; the app registers
     * none, so there is no one to tell.
     */
    public void notifyChange() {
    }

    protected void setContainedBinding(ViewDataBinding containedBinding) {
        if (containedBinding != null) {
            containedBinding.containingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(at.talranor.android.visualtimer.R.id.dataBinding, this);
    }
}
