/*
 * A card for one rotation entry. bind shows the entry's thumbnail on a fixed background colour and
 * passes the entry's video to the listener when the card is tapped.
 */
package com.obnonor.videolibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import unnamed.RotationClickListener;
import unnamed.RotationItem;

public class RotationItemView extends CardView {

    CardView card;

    ImageView videoThumbnail;

    public RotationItemView(Context context) {
        super(context);
    }

    public void bind(final RotationItem rotationItem, final RotationClickListener listener) {
        // Every item gets the same hard-coded colour, unlike the album card, which takes its
        // colour from the item's style.
        card.setCardBackgroundColor(Color.parseColor("#00BCD4"));
        videoThumbnail.setImageBitmap(rotationItem.thumbnail);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means taps are ignored. Note that the listener receives only the
                // item's video, not the item.
                if (listener != null) {
                    listener.onRotationClick(rotationItem.video);
                }
            }
        });
    }
}
