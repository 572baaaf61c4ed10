/*
 * Builds a VideoGridItemView from code. The constructor registers the view while its own
 * InjectionHelper is current. create then runs onFinishInflate, which inflates
 * video_gallery_solvent_list into the card and has the helper fill all eight child fields through
 * bindViews. The injected flag limits inflation to the first onFinishInflate call; later calls
 * only run the parent's.
 */
package com.obnonor.videolibrary.grid;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.InjectionHelper;
import unnamed.R;
import unnamed.ViewFinder;
import unnamed.ViewInjectionListener;

public final class VideoGridItemView_
    extends VideoGridItemView
    implements ViewFinder, ViewInjectionListener
{

    private boolean injected = false;
    private final InjectionHelper injectionHelper = new InjectionHelper();

    public VideoGridItemView_(Context context) {
        super(context);
        setupInjection();
    }

    /**
     * Use this rather than the constructor alone. Until onFinishInflate has run, every child field
     * is null and bind would throw a NullPointerException on its first line.
     */
    public static VideoGridItemView create(Context context) {
        VideoGridItemView_ instance = (new VideoGridItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A repeated call skips inflation; otherwise a second copy of the layout would be added
        // under this card.
        if (injected) {
            super.onFinishInflate();
            return;
        }
        injected = true;
        // The layout becomes this card's children because this is passed as the root.
        inflate(getContext(), R.layout.video_gallery_solvent_list, this);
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
        // One lookup per field that bind uses. Each id must exist in video_gallery_solvent_list
        // with the cast type, or binding or the later bind call fails.
        card = ((CardView) viewFinder.findViewById(R.id.card));
        videoSize = ((TextView) viewFinder.findViewById(R.id.videoSize));
        videoFileName = ((TextView) viewFinder.findViewById(R.id.videoFileName));
        videoDuration = ((TextView) viewFinder.findViewById(R.id.videoDuration));
        videoThumbnail = ((ImageView) viewFinder.findViewById(R.id.videoThumbnail));
        videoDate = ((TextView) viewFinder.findViewById(R.id.videoDate));
        videoSelected = ((CheckBox) viewFinder.findViewById(R.id.videoSelected));
        videoCheckBoxBg = ((RelativeLayout) viewFinder.findViewById(R.id.videoCheckBoxBg));
    }

}
