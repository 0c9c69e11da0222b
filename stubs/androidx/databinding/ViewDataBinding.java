// Stand-in for androidx.databinding.ViewDataBinding: the base of the generated bindings. It maps
// a layout's views into the slots the generated class expects and runs its bindings on request.
// The generated classes override either the plain or the short name of a method, so each pair
// calls whichever one the subclass has.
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
    public ViewDataBinding h;
    private boolean rebindPending;
    private boolean executing;
    private final Runnable rebind = () -> {
        rebindPending = false;
        executePendingBindings();
    };

    protected ViewDataBinding(View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Included layouts by the slot of the view that includes them: a = names, b = slots, c = ids. */
    public static class IncludedLayouts {
        public final String[][] a;
        public final int[][] b;
        public final int[][] c;

        public IncludedLayouts(int bindingCount) {
            a = new String[bindingCount][];
            b = new int[bindingCount][];
            c = new int[bindingCount][];
        }
    }

    /** mapBindings into a new array of numBindings slots. */
    public static Object[] i(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        h(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /**
     * mapBindings: the root tagged "layout/NAME_0" (or "layout-land/...") goes to slot 0, a view
     * tagged "binding_N" to slot N, a view whose id is in viewsWithIds to that slot, and a layout
     * included into the view of slot N is bound on its own into the slot that includes names.
     */
    public static void h(View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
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
        String[] included = includes != null && slot >= 0 ? includes.a[slot] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = included == null ? -1 : java.util.Arrays.asList(included).indexOf(layoutName(child.getTag()));
            if (k < 0) {
                h(child, bindings, includes, viewsWithIds, false);
                continue;
            }
            // a merge layout leaves several roots in a row, each tagged with its name
            int count = 1;
            while (i + count < group.getChildCount()
                    && included[k].equals(layoutName(group.getChildAt(i + count).getTag()))) {
                count++;
            }
            int layoutId = includes.c[slot][k];
            if (count == 1) {
                bindings[includes.b[slot][k]] = DataBindingUtil.bind(child, layoutId);
            } else {
                View[] roots = new View[count];
                for (int j = 0; j < count; j++) {
                    roots[j] = group.getChildAt(i + j);
                }
                bindings[includes.b[slot][k]] = DataBindingUtil.bind(roots, layoutId);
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

    /** invalidateAll. */
    public void g() {
        if (overrides("invalidateAll")) {
            invalidateAll();
        }
    }

    public void invalidateAll() {
        if (overrides("g")) {
            g();
        }
    }

    /** hasPendingBindings. */
    public boolean f() {
        return overrides("hasPendingBindings") && hasPendingBindings();
    }

    public boolean hasPendingBindings() {
        return overrides("f") && f();
    }

    /** executeBindings. */
    public void c() {
        if (overrides("executeBindings")) {
            executeBindings();
        }
    }

    public void executeBindings() {
        if (overrides("c")) {
            c();
        }
    }

    /** requestRebind: the pending bindings run on the main looper, or with the including layout's. */
    public void i() {
        if (h != null) {
            h.i();
        } else if (!rebindPending) {
            rebindPending = true;
            new Handler(Looper.getMainLooper()).post(rebind);
        }
    }

    public void requestRebind() {
        i();
    }

    /** executePendingBindings. */
    public void d() {
        executePendingBindings();
    }

    /** Runs the pending bindings now; a rebind asked for meanwhile runs on the main looper. */
    public void executePendingBindings() {
        if (executing) {
            i();
            return;
        }
        executing = true;
        try {
            c();
        } finally {
            executing = false;
        }
    }

    /**
     * notifyChange: tells the binding's property-change callbacks that a variable changed; the
     * app registers none, so there is no one to tell.
     */
    public void b() {
    }

    protected void setRootTag(View view) {
        view.setTag(at.talranor.android.visualtimer.R.id.dataBinding, this);
    }

    private boolean overrides(String method) {
        try {
            return getClass().getMethod(method).getDeclaringClass() != ViewDataBinding.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
