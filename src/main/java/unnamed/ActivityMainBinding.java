/*
 * Binds the main activity layout, holding the drawer, toolbar, navigation view and progress bar,
 * and keeps the bar's visibility in step with viewModel.loading. Dirty bits record why a rebind is
 * due: 0x1 means the observed loading value changed, 0x2 a new view model was set, 0x4 everything.
 * executeBindings takes and clears the bits under the lock, then re-registers the loading LiveData
 * and sets the visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;

/** Binding of layout activity_main (variable 7: viewModel); its progress bar shows while viewModel.loading is true. */
public class ActivityMainBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.navViewMain, 3);
    }

    public final DrawerLayout drawerLayout;
    public final ProgressBar loadingProgress;
    public final Toolbar toolbar;
    public final NavigationView navViewMain;
    private MainViewModel mViewModel;
    private long mDirtyFlags;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed fields; field 0 is the loading LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        drawerLayout = (DrawerLayout) bindings[0];
        loadingProgress = (ProgressBar) bindings[1];
        // These tags only serve to find the views during mapping, so they are cleared afterwards.
        drawerLayout.setTag(null);
        loadingProgress.setTag(null);
        toolbar = (Toolbar) bindings[2];
        navViewMain = (NavigationView) bindings[3];
        invalidateAll();
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 7) return false;
        mViewModel = (MainViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class requests the rebind when this returns true, so only the flag is set here.
        if (localFieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x7 covers all three bits, so any pending reason reruns this block. Because the
        // flags were swapped out under the lock, a flag set meanwhile triggers another pass rather
        // than being lost.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Boolean> loading = mViewModel != null ? mViewModel.getLoading() : null;
            updateLiveDataRegistration(0, loading);
            // A null view model, a null LiveData or a null value all hide the bar.
            boolean visible = loading != null && Boolean.TRUE.equals(loading.getValue());
            loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
