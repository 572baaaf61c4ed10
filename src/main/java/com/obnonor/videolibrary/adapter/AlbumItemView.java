/*
 * A card for one album row. bind copies the album's title, thumbnail, size and style colour into
 * the child views, and sends taps on the whole card to the listener. The four child fields are
 * assigned by AlbumItemView_.bindViews, so bind must only be called on an instance built by
 * AlbumItemView_.create.
 */
package com.obnonor.videolibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AlbumGalleryFragmentBase;
import unnamed.AlbumItem;

public class AlbumItemView extends CardView {

    CardView card;

    TextView albumSize;

    TextView albumName;

    ImageView albumImage;

    public AlbumItemView(Context context) {
        super(context);
    }

    public void bind(final AlbumItem albumItem, final AlbumGalleryFragmentBase.AlbumClickListener listener) {
        albumName.setText(albumItem.title);
        albumImage.setImageBitmap(albumItem.thumbnail);
        albumSize.setText(albumItem.size);
        // Color.parseColor throws IllegalArgumentException if colorHex() returns text it cannot
        // parse as a colour.
        card.setCardBackgroundColor(Color.parseColor(albumItem.style.colorHex()));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing instead of failing.
                if (listener != null) {
                    listener.onAlbumClick(albumItem);
                }
            }
        });
    }
}
