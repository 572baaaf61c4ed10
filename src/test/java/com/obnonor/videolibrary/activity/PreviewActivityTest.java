/*
 * Robolectric tests of the preview activity, each launching a fresh instance through start with an
 * mp4 mime type. They cover the title and share chooser, the loading dialog, the banner when ads
 * are removed, and a back-press count kept in default preferences that wraps at the remote config
 * value. Robolectric resets preferences for each test, so every count starts from the default 0.
 */
package com.obnonor.videolibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obnonor.videorotate.VideoRotateApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.PreferenceUtils;
import unnamed.PurchaseUtils;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private final VideoRotateApp app = (VideoRotateApp) RuntimeEnvironment.getApplication();

    private PreviewActivity start(String path) {
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("videoFilePath", path).putExtra("mimeType", "video/mp4");
        // setup() runs create, start and resume, so views, dialogs and fragments exist when the
        // activity is returned.
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private long backAndCount() {
        start("/sdcard/a.mp4").onBackPressed();
        // Every call uses a new activity, and the key reads 0 until the activity first writes it.
        return PreferenceUtils.getDefaultPreferences(app).getLong("LOAD_BANNER_PLAY", 0);
    }

    @Test
    public void appReadsRemoteDefaults() {
        // The value 3 is the wrap point that the back-press test depends on.
        assertEquals(3, app.getRemoteConfig().getLong("LOAD_BANNER_PLAY"));
    }

    @Test
    public void showsFileNameAndSharesIt() throws Exception {
        File file = new File(AppUtils.getStoragePrefix(app), "clip.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        PreviewActivity activity = start(file.getPath());
        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.adFragment.getView().getVisibility());

        activity.findViewById(R.id.btnShare).performClick();
        // The chooser wraps the SEND intent, and its stream is a file-provider content URI rather
        // than a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share your video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.parse("content://com.obnonor.videorotate.fileprovider/videos/clip.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void loadingDialogClosesWhenTheVideoCannotOpenOrPlay() {
        // The /../ segment resolves outside the storage prefix, so the dialog is expected to be
        // closed at once.
        start(AppUtils.getStoragePrefix(app) + "/../outside.mp4");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        PreviewActivity activity = start("/sdcard/a.mp4");
        // The dialog is read again because the second activity opened its own.
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        VideoView video = activity.findViewById(R.id.video_view);
        // Firing the VideoView's error listener simulates a playback failure.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void backCountsPlacementAndWrapsAtRemoteValueButNotForPremium() {
        // Traced: 0→1, then 1→2, then 2 reaches 3 and wraps to 0, then 0→1. Once ads are removed,
        // a back press leaves the stored 1 unchanged.
        assertEquals(1, backAndCount());
        assertEquals(2, backAndCount());
        assertEquals(0, backAndCount());
        assertEquals(1, backAndCount());
        PurchaseUtils.setAdsRemoved(app, true);
        assertEquals(1, backAndCount());
    }

    @Test
    public void premiumHidesBanner() {
        PurchaseUtils.setAdsRemoved(app, true);
        assertEquals(View.GONE, start("/sdcard/a.mp4").adFragment.getView().getVisibility());
    }
}
