// Stand-in for the data binding runtime's androidx.databinding.DataBinderMapper (not served here).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/** Maps a layout id to the binding of that layout; null when the layout is not this mapper's. */
public abstract class DataBinderMapper {
    /**
     * Unlike the library's class, getLayoutId and convertBrIdToString are not declared here.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
