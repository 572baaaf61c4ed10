/*
 * Sets the gallery screen's action so that it navigates on to the rotation screen.
 */
package com.obnonor.videorotate.ui.fragment;

import com.obnonor.videolibrary.ui.gallery.fragment.GalleryFragment;
import com.obnonor.videorotate.R;

public final class RotateGalleryFragment extends GalleryFragment {

    @Override
    public Integer getActionId() {
        return R.id.action_gallery_go_to_rotation;
    }

}
