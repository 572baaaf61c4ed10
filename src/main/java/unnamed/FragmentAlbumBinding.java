/*
 * Binds the album fragment's layout and gives typed access to its album list RecyclerView. The
 * public constructor maps the views and passes the array to the private one, because super must be
 * called first. The view model is only stored: no expression reads it, so executeBindings merely
 * clears the dirty flag and nothing is observed.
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

/** Binding of layout fragment_album, as the data binding compiler writes it. */
public class FragmentAlbumBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // albumList sits at index 1 of the mapped views; index 0 is the root.
        sViewsWithIds.put(R.id.albumList, 1);
    }

    public final RecyclerView albumList;
    protected AlbumViewModel mViewModel;
    private long mDirtyFlags = 1;

    public FragmentAlbumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, so onFieldChange has nothing to report and returns false.
        super(bindingComponent, root, 0);
        albumList = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        invalidateAll();
    }

    public static FragmentAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_album, root, attachToRoot);
    }

    public AlbumViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(AlbumViewModel viewModel) {
        // No rebind is requested, because nothing in the layout depends on the view model.
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 7) return false;
        setViewModel((AlbumViewModel) variable);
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
