/*
 * Adds view binding to AlbumGalleryFragmentBase. onCreate registers the fragment while this
 * instance's InjectionHelper is current. onCreateView keeps the root view, inflating album_gallery
 * when the base class returns none. onViewCreated has the helper bind recyclerView and then call
 * initList. onDestroyView drops the root and list references, so findViewById returns null until
 * the next onCreateView.
 */
package com.obnonor.videolibrary.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AlbumGalleryFragmentBase;
import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class AlbumGalleryFragment_
    extends AlbumGalleryFragmentBase
    implements ViewFinder, ViewInjectionListener
{

    private View root;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's helper is current only while registering and during the base onCreate.
        // The helper that was current before is put back afterwards.
        InjectionHelper injectionHelper = InjectionHelper.replaceCurrent(this.injectionHelper);
        registerInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceCurrent(injectionHelper);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so lookups return null
        // instead of throwing.
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view. Only when it returns null is album_gallery
        // inflated, unattached, using the container only for layout parameters.
        if (root == null) {
            root = inflater.inflate(R.layout.album_gallery, container, false);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        // Clearing these stops the fragment from holding the destroyed view hierarchy while the
        // fragment instance itself lives on.
        recyclerView = null;
    }

    private void registerInjection(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.inject(this);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        // initList runs straight after the assignment, so it always sees the list from the current
        // view and not one from an earlier view.
        recyclerView = ((RecyclerView) viewFinder.findViewById(R.id.listView));
        initList();
    }

}
