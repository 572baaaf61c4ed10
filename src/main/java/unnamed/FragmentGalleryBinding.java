/*
 * Binds the gallery fragment's layout and exposes its RecyclerView. The three-argument constructor
 * lets mapBindings run before super, which must be the first call. setVariable accepts only id 7
 * and stores a GalleryViewModel. Since no layout expression uses it, setting it requests no rebind
 * and executeBindings only resets the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.R;

/** Binding of layout fragment_gallery, as the data binding compiler writes it. */
public class FragmentGalleryBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public final RecyclerView recyclerView;
    protected GalleryViewModel mViewModel;
    /**
     * Starts dirty. invalidateAll sets the flag again and executeBindings clears it, and that flag
     * is all hasPendingBindings reports.
     */
    private long mDirtyFlags = 1;

    public FragmentGalleryBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of views to map: the root and recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        invalidateAll();
    }

    public static FragmentGalleryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, root, attachToRoot);
    }

    public GalleryViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(GalleryViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, telling the caller that this binding has no such variable; a
        // value of the wrong type for id 7 throws ClassCastException.
        if (variableId != 7) return false;
        setViewModel((GalleryViewModel) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 1;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirtyFlags = 0;
    }
}
