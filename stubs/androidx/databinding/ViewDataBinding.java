// Stand-in for the data binding runtime's androidx.databinding.ViewDataBinding (not served here).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

/** Base of the layouts' bindings: rebinds on the UI thread after a variable or an observed LiveData changes. */
public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;
    private final LiveDataListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Binds at once even with the root detached; the library's runnable waits, on API 19 and up,
     * until the root is attached to a window.
     */
    private final Runnable mRebindRunnable = () -> {
        mPendingRebind = false;
        executePendingBindings();
    };
    private final DefaultLifecycleObserver mOnStartListener = new DefaultLifecycleObserver() {
        @Override
        public void onStart(LifecycleOwner owner) {
            executePendingBindings();
        }
    };
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind, mIsExecutingPendingBindings, mInLiveDataRegisterObserver;

    /**
     * The component is dropped; the library keeps it for its binding adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Observed LiveData follow this owner; without one they are not observed. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) return;
        if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) listener.observe();
        }
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    /** Called when the LiveData of local field {@code localFieldId} changes; true asks for a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Posts executePendingBindings to the UI thread; waits for ON_START while the owner is not started. */
    protected void requestRebind() {
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        // Always a Handler post; the library posts a Choreographer frame callback instead on API
        // 16 and up.
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Makes local field {@code localFieldId} observe {@code observable}; true when the target changed. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.target == observable) return false;
            listener.remove();
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) return listener != null;
        mInLiveDataRegisterObserver = true;
        try {
            (mLocalFieldObservers[localFieldId] = new LiveDataListener(localFieldId, observable)).observe();
        } finally {
            mInLiveDataRegisterObserver = false;
        }
        return true;
    }

    /**
     * Collects the views of a layout as the generated bindings do: a view tagged "binding_N" goes to
     * slot N, the root (tagged "layout/..._0") to slot 0, and a view whose id is in viewsWithIds to its slot.
     * Included layouts are not supported: includes must be null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        // Any root tag starting with "layout" takes slot 0; the library takes the slot from the
        // digits after the tag's last underscore.
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring(8));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> target;

        LiveDataListener(int localFieldId, LiveData<?> target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        void observe() {
            LiveData<Object> data = (LiveData<Object>) target;
            data.removeObserver(this);
            if (mLifecycleOwner != null) data.observe(mLifecycleOwner, this);
        }

        void remove() {
            target.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            if (mInLiveDataRegisterObserver) return;
            if (onFieldChange(localFieldId, target, 0)) requestRebind();
        }
    }
}
