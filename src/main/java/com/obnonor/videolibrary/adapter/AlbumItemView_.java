/*
 * Builds an AlbumItemView from code. create constructs the view, and the constructor registers it
 * while its own InjectionHelper is current. create then calls onFinishInflate itself, which
 * inflates album_gallery_row into the card and asks the helper to inject this view; that fills the
 * child fields through bindViews. The injected flag lets the inflation run once per instance, and
 * any later onFinishInflate call only reaches the parent.
 */
package com.obnonor.videolibrary.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class AlbumItemView_
    extends AlbumItemView
    implements ViewFinder, ViewInjectionListener
{

    private boolean injected = false;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    public AlbumItemView_(Context context) {
        super(context);
        setupInjection();
    }

    /**
     * The constructor only registers. Inflation and field binding happen in onFinishInflate, so a
     * view made with the bare constructor has null children until that runs.
     */
    public static AlbumItemView create(Context context) {
        AlbumItemView_ instance = (new AlbumItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (injected) {
            super.onFinishInflate();
            return;
        }
        injected = true;
        // Passing this as the root attaches the inflated rows as children of this card, so the ids
        // in bindViews are found inside it.
        inflate(getContext(), R.layout.album_gallery_row, this);
        injectionHelper.inject(this);
        super.onFinishInflate();
    }

    // Makes this view's helper current while registering, then puts the previous one back.
    private void setupInjection() {
        InjectionHelper injectionHelper = InjectionHelper.replaceCurrent(this.injectionHelper);
        InjectionHelper.register(this);
        InjectionHelper.replaceCurrent(injectionHelper);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        // Each cast must match the view type declared under that id, or a ClassCastException is
        // thrown. If the finder returns null for a missing id, the field stays null and bind fails
        // when it uses it.
        card = ((CardView) viewFinder.findViewById(R.id.card));
        albumSize = ((TextView) viewFinder.findViewById(R.id.albumSize));
        albumName = ((TextView) viewFinder.findViewById(R.id.albumName));
        albumImage = ((ImageView) viewFinder.findViewById(R.id.albumImage));
    }

}
