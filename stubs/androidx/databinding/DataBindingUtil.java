// Stand-in for androidx.databinding.DataBindingUtil: inflates or finds a layout and binds it
// through the app's DataBinderMapperImpl and the mappers it names.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bindChildren(content, 0, layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean intoParent = parent != null && attachToParent;
        int first = intoParent ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return intoParent ? bindChildren(parent, first, layoutId) : bind(view, layoutId);
    }

    /** The binding of a view inflated from a bindable layout, named by its root's tag. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object bound = root.getTag(at.talranor.android.visualtimer.R.id.dataBinding);
        if (bound != null) {
            return (T) bound;
        }
        String name = ViewDataBinding.layoutName(root.getTag());
        if (name == null) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        // The library throws when a tag names no binding layout. Here, a name with no layout
        // resource instead passes id 0 on to the mappers.
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** The views a layout added to the parent from index first on: one root, or a merge's roots. */
    private static <T extends ViewDataBinding> T bindChildren(ViewGroup parent, int first, int layoutId) {
        int count = parent.getChildCount() - first;
        if (count == 1) {
            return bind(parent.getChildAt(first), layoutId);
        }
        View[] roots = new View[count];
        for (int i = 0; i < count; i++) {
            roots[i] = parent.getChildAt(first + i);
        }
        return bind(roots, layoutId);
    }

    /** The app's mapper first, then the mappers it depends on. */
    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            found.add(new at.talranor.android.visualtimer.DataBinderMapperImpl());
            // No duplicates are dropped here: a mapper named by two others is added twice, while
            // the library's merged mapper keeps one per class.
            for (int i = 0; i < found.size(); i++) {
                for (DataBinderMapper dependency : found.get(i).collectDependencies()) {
                    found.add(dependency);
                }
            }
            mappers = found;
        }
        return mappers;
    }
}
