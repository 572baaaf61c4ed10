package com.obnonor.videorotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImagePreviewFragment;
import unnamed.VideoPojo;
import unnamed.VideoPreviewFragment;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.obnonor.videolibrary.activity.CancelProgressActivity;
import com.obnonor.videolibrary.service.KillNotificationsService;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnonor.videolibrary.ui.preview.activity.PreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A running command and the service's notification; returns where the command's return code lands. */
    private List<Integer> runningCommand() {
        notifications.notify(KillNotificationsService.Companion.getNotificationId(),
                new NotificationCompat.Builder(context, "c").setSmallIcon(R.drawable.ic_notification).build());
        List<Integer> codes = new ArrayList<>();
        FFmpeg.executeAsync(new String[]{"-f", "lavfi", "-i", "testsrc=duration=20", "-f", "null", "-"},
                (id, rc) -> codes.add(rc));
        return codes;
    }

    private void assertCancelled(List<Integer> codes) throws InterruptedException {
        idleUntil(() -> !codes.isEmpty());
        assertEquals(Config.RETURN_CODE_CANCEL, (int) codes.get(0));
        assertEquals(0, shadowOf(notifications).size());
    }

    private static VideoPojo pojo(File file, String mimeType) {
        return new VideoPojo(VideoPojo.TYPE_ITEM, 1, null, file.getPath(), file.getName(), "in", mimeType, file.length(), 1000, 0);
    }

    private Fragment preview(File file, String mimeType) {
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("videoPojo", pojo(file, mimeType));
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void previewActivityPicksFragmentByMimeType() throws Exception {
        File video = MediaStoreFixture.video(tmp.getRoot(), "in.mp4", 1, 0);
        Fragment videoPreview = preview(video, "video/mp4");
        assertTrue(videoPreview instanceof VideoPreviewFragment);
        assertEquals("in", ((TextView) videoPreview.requireView().findViewById(R.id.previewTitle)).getText().toString());
        assertTrue(preview(tmp.newFile("in.png"), "image/png") instanceof ImagePreviewFragment);
    }

    @Test
    public void taskRemovalCancelsCommandAndNotification() throws Exception {
        List<Integer> codes = runningCommand();
        Robolectric.buildService(KillNotificationsService.class).create().get().onTaskRemoved(new Intent());
        assertCancelled(codes);
    }

    @Test
    public void cancelProgressActivityCancelsAndFinishes() throws Exception {
        List<Integer> codes = runningCommand();
        assertTrue(Robolectric.buildActivity(CancelProgressActivity.class).setup().get().isFinishing());
        assertCancelled(codes);
    }
}
