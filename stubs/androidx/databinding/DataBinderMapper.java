// Stand-in for androidx.databinding.DataBinderMapper: maps a layout id to the binding class of
// a module's layouts; the app's generated DataBinderMapperImpl extends it.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    /** getDataBinder for a layout with one root view; null for a layout of another module. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    /** getDataBinder for a merge layout's root views. */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** The mappers of the modules this one depends on. */
    public abstract List<DataBinderMapper> collectDependencies();
}
