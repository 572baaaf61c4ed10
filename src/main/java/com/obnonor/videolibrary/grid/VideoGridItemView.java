/*
 * A card for one video in a grid, with two modes chosen by the listener. In view mode a tap opens
 * the item through the listener. Otherwise a tap flips the item's selection flag and checkbox,
 * then tells the listener the selection changed. bind resets every child view from the item: card
 * colour, thumbnail, formatted size, name, duration and date, and checkbox state. It then starts
 * loading the thumbnail by file path.
 */
package com.obnonor.videolibrary.grid;

import android.content.Context;
import android.graphics.Color;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonor.videolibrary.application.AbstractApplication;

import unnamed.SizeFormatter;
import unnamed.TimeFormatter;
import unnamed.VideoConstants;
import unnamed.VideoGridClickListener;
import unnamed.VideoItem;

public class VideoGridItemView extends CardView {

    CardView card;

    TextView videoSize;

    TextView videoFileName;

    TextView videoDuration;

    ImageView videoThumbnail;

    TextView videoDate;

    CheckBox videoSelected;

    RelativeLayout videoCheckBoxBg;

    public VideoGridItemView(Context context) {
        super(context);
    }

    public void bind(final VideoItem item, final VideoGridClickListener listener) {
        // Both cases are set on each bind, so a card reused for another item never keeps the
        // previous item's selection colour.
        card.setCardBackgroundColor(item.selected ? Color.parseColor("#da0004") : Color.parseColor("#00BCD4"));
        // Clearing first keeps an earlier image from showing while the new thumbnail loads.
        videoThumbnail.setImageDrawable(null);
        videoSize.setText(SizeFormatter.format(item.size));
        videoFileName.setText(SizeFormatter.formatFileName(item.filePath));
        videoDuration.setText(TimeFormatter.formatDuration(item.duration));
        videoDate.setText(TimeFormatter.formatDate(item.dateTaken));
        videoSelected.setChecked(item.selected);
        videoSelected.setVisibility(item.selected ? VISIBLE : INVISIBLE);
        // The checkbox does not toggle itself. Selection changes only through the card's click
        // listener below.
        videoSelected.setClickable(false);
        // isViewMode is read here at bind time for the checkbox background. The tap handler reads
        // it again on each tap.
        videoCheckBoxBg.setVisibility(listener.isViewMode() ? INVISIBLE : VISIBLE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is checked at tap time, so a mode change after bind affects taps at
                // once. The background visibility above only updates on the next bind.
                if (listener.isViewMode()) {
                    if (item != null && listener != null) {
                        listener.onItemClick(item);
                    }
                } else {
                    // Example: an unselected item has an unchecked, invisible box. One tap checks
                    // it, shows it and sets item.selected to true, and a second tap reverses all
                    // three. The card colour is not touched here; it follows the flag on the next
                    // bind.
                    videoSelected.setChecked(!videoSelected.isChecked());
                    videoSelected.setVisibility(!videoSelected.isChecked() ?
                            INVISIBLE :
                            VISIBLE
                    );
                    item.selected = videoSelected.isChecked();
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            }
        });
        // The cache key is VideoConstants.keyPrefix, a colon, then the file path. The load starts
        // after the thumbnail was cleared above.
        AbstractApplication.getImageLoader().load(VideoConstants.keyPrefix + ":" + item.filePath).into(videoThumbnail);
    }
}
