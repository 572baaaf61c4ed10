/*
 * Adds view binding to VideoGridFragmentBase. onCreate registers the fragment while this
 * instance's InjectionHelper is current. onCreateView keeps the root, inflating
 * video_gallery_staggered_grid when the base class returns none. onViewCreated has the helper
 * assign the three sort radio buttons and the recycler view, then call initViews. onDestroyView
 * clears all of these, so lookups and fields are null between views.
 */
package com.obnonor.videolibrary.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.VideoGridFragmentBase;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class VideoGridFragment_
    extends VideoGridFragmentBase
    implements ViewFinder, ViewInjectionListener
{

    private View root;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current helper is saved and restored after the base onCreate. This
        // fragment's helper is only current during registration and the base class's creation.
        InjectionHelper injectionHelper = InjectionHelper.replaceCurrent(this.injectionHelper);
        registerInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceCurrent(injectionHelper);
    }

    @Override
    public View findViewById(int id) {
        // With no root, outside the span from onCreateView to onDestroyView, every lookup returns
        // null.
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        // A non-null view from the base class takes precedence. Otherwise the staggered-grid
        // layout is inflated without attaching it, since the fragment framework adds the returned
        // view itself.
        if (root == null) {
            root = inflater.inflate(R.layout.video_gallery_staggered_grid, container, false);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        // Every view reference bound in bindViews is cleared here, along with root, so the
        // destroyed hierarchy is not kept alive by the fragment.
        sortByDate = null;
        sortBySize = null;
        sortByName = null;
        recyclerView = null;
    }

    private void registerInjection(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after the base onViewCreated and only once root has been set by
        // onCreateView, so findViewById can search the new view.
        injectionHelper.inject(this);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        sortByDate = ((RadioButton) viewFinder.findViewById(R.id.sortByDate));
        sortBySize = ((RadioButton) viewFinder.findViewById(R.id.sortBySize));
        sortByName = ((RadioButton) viewFinder.findViewById(R.id.sortByName));
        recyclerView = ((RecyclerView) viewFinder.findViewById(R.id.recycler_view));
        // initViews is called only after all four views are assigned, so it can use any of them.
        initViews();
    }

}
