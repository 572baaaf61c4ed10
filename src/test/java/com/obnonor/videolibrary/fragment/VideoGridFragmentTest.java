/*
 * Robolectric tests for the video grid fragment over a temp folder of ffmpeg clips indexed by the
 * media provider. Host supplies the folder and the view mode, and it records clicks and selection
 * changes. rows lays out the RecyclerView and reads each row's label, so tests can compare the
 * visible order as one comma-joined string. The cases cover month grouping by date, sorting by
 * size and name, reloading on an activity result, and taps inside and outside view mode.
 */
package com.obnonor.videolibrary.fragment;

import static com.obnonor.videorotate.MediaStoreFixture.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obnonor.videorotate.MediaStoreFixture;
import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.OnSelectGalleryVideoListener;
import unnamed.R;
import unnamed.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoGridFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    public static class Host extends Activity implements OnSelectGalleryVideoListener {
        /**
         * Setting this to true makes a tap open the item instead of toggling its selection.
         */
        boolean viewMode;
        VideoItem clicked;
        int changes;

        /**
         * Only videos under this folder are listed, so Movies/o.mp4 never appears.
         */
        public String getVideoFolder() { return "DCIM/Camera"; }
        public boolean isViewMode() { return viewMode; }
        public void onItemClick(VideoItem item) { clicked = item; }
        public void onSelectionChanged() { changes++; }
    }

    private Host host;
    private VideoGridFragment fragment;

    private static long march(int day) {
        // Calendar months are zero-based, so 2 is March. The calendar is lenient, so march(-20)
        // rolls back to February 9, 2024, because day 0 is February 29 in this leap year.
        return new GregorianCalendar(2024, 2, day, 12, 0).getTimeInMillis();
    }

    @Before
    public void setUp() throws Exception {
        File root = tmp.getRoot();
        video(root, "DCIM/Camera/a.mp4", 2, march(-20));
        video(root, "DCIM/Camera/b.mp4", 1, march(10));
        video(root, "DCIM/Camera/c.mp4", 3, march(5));
        // A zero-second clip has no frames, and the expected lists leave z.mp4 out even though it
        // is the newest file.
        video(root, "DCIM/Camera/z.mp4", 0, march(12));
        video(root, "Movies/o.mp4", 1, march(11));
        MediaStoreFixture.register(root);
        host = Robolectric.setupActivity(Host.class);
        fragment = new VideoGridFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Lays the grid out; each row's month or file name, then the cards by name. */
    private List<View> rows(List<String> names) {
        RecyclerView grid = fragment.getView().findViewById(R.id.recycler_view);
        // A RecyclerView creates no child rows until it is measured and laid out, and 4000 px of
        // height fits every row in these tests.
        grid.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView name = row.findViewById(R.id.videoFileName);
            // Month header rows have no videoFileName view, so the row itself is read as a
            // TextView.
            names.add(String.valueOf((name != null ? name : (TextView) row).getText()));
            rows.add(row);
        }
        return rows;
    }

    private void assertRows(String expected) {
        List<String> names = new ArrayList<>();
        rows(names);
        assertEquals(expected, String.join(",", names));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFolderVideosUnderMonthsByDateWithThumbnails() throws Exception {
        List<String> names = new ArrayList<>();
        // Index 0 is the March header, so index 1 is the b.mp4 card.
        View b = rows(names).get(1);
        assertEquals("March 2024,b.mp4,c.mp4,February 2024,a.mp4", String.join(",", names));
        assertEquals("0:01", text(b, R.id.videoDuration));
        assertEquals("Mar 10, 2024", text(b, R.id.videoDate));
        assertTrue(text(b, R.id.videoSize).endsWith(" KB"));
        ImageView thumbnail = b.findViewById(R.id.videoThumbnail);
        // The thumbnail arrives later, so this polls up to 100 times with 50 ms of real time each,
        // idling the main looper so the result can be delivered.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumbnail.getDrawable() != null);
    }

    @Test
    public void sortsBySizeAndNameAndReloadsByDateOnResult() {
        fragment.getView().findViewById(R.id.sortBySize).performClick();
        // Size order is largest first with no month headers: the 3-second c.mp4, then the 2-second
        // a.mp4, then the 1-second b.mp4.
        assertRows("c.mp4,a.mp4,b.mp4");
        fragment.getView().findViewById(R.id.sortByName).performClick();
        assertRows("a.mp4,b.mp4,c.mp4");
        // Neither result code 98 nor request code 21 reloads the list. Only request 20 with result
        // 99 brings back the date grouping with headers.
        fragment.onActivityResult(20, 98, null);
        fragment.onActivityResult(21, 99, null);
        assertRows("a.mp4,b.mp4,c.mp4");
        fragment.onActivityResult(20, 99, null);
        assertRows("March 2024,b.mp4,c.mp4,February 2024,a.mp4");
    }

    @Test
    public void tapOpensInViewModeElseTogglesSelection() {
        View b = rows(new ArrayList<>()).get(1);
        CheckBox check = b.findViewById(R.id.videoSelected);
        b.performClick();
        // Outside view mode, each tap toggles the checkbox, shows or hides it, and calls
        // onSelectionChanged once.
        assertTrue(check.isChecked() && check.getVisibility() == View.VISIBLE && host.changes == 1);
        b.performClick();
        assertTrue(!check.isChecked() && check.getVisibility() == View.INVISIBLE && host.changes == 2);
        host.viewMode = true;
        b.performClick();
        assertEquals(2, host.changes);
        assertTrue(host.clicked.filePath.endsWith("Camera/b.mp4"));
    }
}
