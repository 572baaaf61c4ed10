/*
 * End-to-end Robolectric tests of rotating a video from MainActivity, plus the preview screen and
 * the cancel paths for a running FFmpeg command. rotateRight navigates to the rotation destination
 * and starts the command. It stores the controller, view model and NavController in fields that
 * each test then inspects. idleUntil polls in real time while running the main looper, because
 * FFmpeg runs asynchronously. The FFmpeg work is real, and ffprobe checks the output's dimensions.
 */
package com.obnonor.videorotate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.obnonor.videolibrary.activity.CancelProgressActivity;
import com.obnonor.videolibrary.service.KillNotificationsService;
import com.obnonor.videolibrary.ui.preview.activity.PreviewActivity;
import com.obnonor.videolibrary.ui.widgets.SmallButton;
import com.obnonor.videorotate.ui.activity.MainActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.CommandProgressDialog;
import unnamed.ImagePreviewFragment;
import unnamed.MainViewModel;
import unnamed.VideoPojo;
import unnamed.VideoPreviewFragment;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    private ActivityController<MainActivity> controller;
    private MainViewModel viewModel;
    private NavController nav;
    /**
     * Collects every progress value the view model emits, appended by the observer that
     * rotateRight attaches.
     */
    private final List<Integer> progress = new ArrayList<>();

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // This allows at most 500 rounds of 20 ms, about 10 seconds. The final assert turns a
        // timeout into a failure instead of a hang.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static VideoPojo pojo(File file, String mimeType) {
        // Builds an item-type VideoPojo from the file's path, name and length, with the given mime
        // type.
        return new VideoPojo(VideoPojo.TYPE_ITEM, 1, null, file.getPath(), file.getName(), "in", mimeType, file.length(), 1000, 0);
    }

    /** Opens the rotation screen on the video from MainActivity and taps "90° clockwise" twice. */
    private void rotateRight(File video) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A provider on the same activity returns the instance the activity itself uses, so the
        // test sees its LiveData.
        viewModel = new ViewModelProvider(controller.get()).get(MainViewModel.class);
        // observeForever needs no lifecycle owner and keeps receiving while the activity is
        // paused.
        viewModel.getProgress().observeForever(progress::add);
        nav = Navigation.findNavController(controller.get(), R.id.nav_host_fragment);
        Bundle args = new Bundle();
        args.putParcelable("videoPojo", pojo(video, "video/mp4"));
        nav.navigate(R.id.rotation, args);
        // Idling runs the navigation, so the rotation fragment's view and its rotateRight button
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        View button = ((SmallButton) controller.get().findViewById(R.id.rotateRight)).getBinding().button;
        button.performClick();
        assertTrue(viewModel.getProgressVisible().getValue());
        // A second tap while the first command runs is expected to show the command-running dialog
        // instead of starting another command. One notification is already posted by then.
        button.performClick();
        assertEquals(context.getString(R.string.command_running),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        assertEquals(1, shadowOf(notifications).size());
    }

    private static String ffprobe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", path).start();
        return new String(p.getInputStream().readAllBytes()).trim();
    }

    @Test
    public void rotationWritesRotatedVideoAndOpensPlaylist() throws Exception {
        rotateRight(MediaStoreFixture.video(tmp.getRoot(), "in.mp4", 1, 0));
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.playlist);
        // The playlist destination receives the output as the first element of its playList
        // argument.
        VideoPojo out = (VideoPojo) ((List<?>) nav.getCurrentBackStackEntry().getArguments().get("playList")).get(0);
        assertEquals("48,64", ffprobe(out.getPath()));
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/VideoRotate");
        assertEquals(folder, new File(out.getPath()).getParentFile());
        assertTrue(out.getDisplayName().startsWith("rotated_"));
        // At least one positive value shows that progress was reported during the run.
        assertTrue(Collections.max(progress) > 0);
        assertFalse(viewModel.getProgressVisible().getValue());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void notificationCancelStopsRotation() throws Exception {
        rotateRight(MediaStoreFixture.video(tmp.getRoot(), "in.mp4", 1, 0));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Delivering the notification action's saved intent to the activity mimics tapping that
        // action.
        controller.newIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommandProgressDialog) ((CommandProgressDialog) d).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        }
        idleUntil(() -> !viewModel.getProgressVisible().getValue());
        assertTrue(viewModel.getNotificationPolicyRequired().getValue());
        assertEquals(R.id.rotation, nav.getCurrentDestination().getId());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void rotationDoneInBackgroundNotifiesAndItsTapOpensPlaylist() throws Exception {
        rotateRight(MediaStoreFixture.video(tmp.getRoot(), "in.mp4", 1, 0));
        // Pausing before the command ends makes completion post a notification. That
        // notification's content intent, delivered after resume, must open the playlist.
        controller.pause();
        idleUntil(() -> !viewModel.getProgressVisible().getValue());
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        controller.resume().newIntent(shadowOf(done.contentIntent).getSavedIntent());
        assertEquals(R.id.playlist, nav.getCurrentDestination().getId());
    }

    @Test
    public void failedRotationTellsUser() throws Exception {
        // An empty file makes the command fail.
        rotateRight(tmp.newFile("bad.mp4"));
        idleUntil(() -> !viewModel.getProgressVisible().getValue());
        assertEquals(context.getString(R.string.rotation_failed), ShadowToast.getTextOfLatestToast());
    }

    private Fragment preview(File file, String mimeType) {
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("videoPojo", pojo(file, mimeType));
        // The activity places its fragment in content_frame, and the mime type decides between
        // video and image preview.
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void previewActivityPicksFragmentByMimeType() throws Exception {
        Fragment videoPreview = preview(MediaStoreFixture.video(tmp.getRoot(), "in.mp4", 1, 0), "video/mp4");
        assertTrue(videoPreview instanceof VideoPreviewFragment);
        assertEquals("in", ((TextView) videoPreview.requireView().findViewById(R.id.previewTitle)).getText().toString());
        // An empty png file is enough, since only the fragment type is checked.
        assertTrue(preview(tmp.newFile("in.png"), "image/png") instanceof ImagePreviewFragment);
    }

    /** A running command and the service's notification; returns where the command's return code lands. */
    private List<Integer> runningCommand() {
        // Posts a notification under the id KillNotificationsService uses, so each cancel path can
        // be seen removing it.
        notifications.notify(KillNotificationsService.Companion.getNotificationId(),
                new NotificationCompat.Builder(context, "c").setSmallIcon(R.drawable.ic_notification).build());
        List<Integer> codes = new ArrayList<>();
        // A 20-second generated source discarded to the null muxer keeps the command running long
        // enough for the cancellation to arrive first.
        FFmpeg.executeAsync(new String[]{"-f", "lavfi", "-i", "testsrc=duration=20", "-f", "null", "-"},
                (id, rc) -> codes.add(rc));
        return codes;
    }

    private void assertCancelled(List<Integer> codes) throws InterruptedException {
        idleUntil(() -> !codes.isEmpty());
        // The first return code must be the cancel code rather than success or failure, and the
        // notification must be gone.
        assertEquals(Config.RETURN_CODE_CANCEL, (int) codes.get(0));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void taskRemovalCancelsCommandAndNotification() throws Exception {
        List<Integer> codes = runningCommand();
        // onTaskRemoved is called directly on a created service, as the system does when the user
        // removes the app's task.
        Robolectric.buildService(KillNotificationsService.class).create().get().onTaskRemoved(new Intent());
        assertCancelled(codes);
    }

    @Test
    public void cancelProgressActivityCancelsAndFinishes() throws Exception {
        List<Integer> codes = runningCommand();
        // Setting up CancelProgressActivity is enough to cancel the command, and the activity is
        // expected to finish itself during setup.
        assertTrue(Robolectric.buildActivity(CancelProgressActivity.class).setup().get().isFinishing());
        assertCancelled(codes);
    }
}
