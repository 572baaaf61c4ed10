/*
 * Configures the shared album screen for video-rotate media and sends every album to the gallery.
 */
package com.obnonor.videorotate.ui.fragment;

import com.obnonor.videolibrary.ui.album.fragment.AlbumFragment;
import com.obnonor.videorotate.R;

import unnamed.Album;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MediaType;

public final class RotateAlbumFragment extends AlbumFragment {

    @Override
    public Integer getNavActionId(Album album) {
        // Throws NullPointerException for a null album; otherwise the album does not affect the
        // chosen action.
        Intrinsics.checkNotNullParameter(album, "album");
        return R.id.action_album_go_to_gallery;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.VIDEO_ROTATE;
    }

}
