/*
 * Round-trip tests for the Parceler-generated Video$$Parcelable, run under Robolectric so Parcel
 * works on the JVM. roundTrip writes a fully populated Video, rewinds and reads it back. The other
 * cases check that a null boxed duration does not shift the fields after it, and that one instance
 * written twice through a shared IdentityCollection reads back as one object.
 */
package com.obnonor.videolibrary.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoParcelableTest {

    /**
     * Every property gets a distinct non-default value, so a field read into the wrong slot shows
     * up as a mismatch.
     */
    private static Video video(Long duration) {
        Video video = new Video();
        video.setId(7);
        video.setFilePath("/sdcard/Movies/a.mp4");
        video.setMimeType("video/mp4");
        video.setTitle("a");
        video.setDuration(duration);
        video.setDurationAsTime("00:42");
        video.setSize(1234L);
        video.setSizeAsUnit("1.2 KB");
        video.setDateTaken(99L);
        video.setDateTakenAsCalendar("Jan 1970");
        video.setSelected(true);
        video.setShowFileName(true);
        video.setViewType(Video.VIEW_TYPE_VIDEO_ITEM);
        video.setExportedFilePath("/sdcard/out.mp4");
        video.setPlaying(true);
        video.setInvalid(true);
        return video;
    }

    private static Video roundTrip(Video in) {
        Parcel parcel = Parcel.obtain();
        new Video$$Parcelable(in).writeToParcel(parcel, 0);
        // Reading starts at the current position, which after writing is the end, so rewinding to
        // 0 is required.
        parcel.setDataPosition(0);
        Video out = Video$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        parcel.recycle();
        return out;
    }

    @Test
    public void readsBackEveryField() {
        Video in = video(42000L);
        Video out = roundTrip(in);
        // A set of size 1 means in and out are equal with matching hash codes; it does not mean
        // they are the same object.
        assertEquals(1, new HashSet<>(Arrays.asList(in, out)).size());
        assertEquals(7, out.getId());
        assertEquals("/sdcard/Movies/a.mp4", out.getFilePath());
        assertEquals("video/mp4", out.getMimeType());
        assertEquals("a", out.getTitle());
        assertEquals(Long.valueOf(42000L), out.getDuration());
        assertEquals("00:42", out.getDurationAsTime());
        assertEquals(1234L, out.getSize());
        assertEquals("1.2 KB", out.getSizeAsUnit());
        assertEquals(99L, out.getDateTaken());
        assertEquals("Jan 1970", out.getDateTakenAsCalendar());
        assertTrue(out.isSelected() && out.isShowFileName() && out.isPlaying() && out.isInvalid());
        assertEquals(Video.VIEW_TYPE_VIDEO_ITEM, out.getViewType());
        assertEquals("/sdcard/out.mp4", out.getExportedFilePath());
    }

    @Test
    public void nullDurationKeepsLaterFieldsAligned() {
        Video out = roundTrip(video(null));
        // This passes only if the null is encoded so the reader consumes exactly what was written;
        // otherwise size, date and selected would be read from shifted offsets.
        assertNull(out.getDuration());
        assertEquals(1234L, out.getSize());
        assertEquals(99L, out.getDateTaken());
        assertTrue(out.isSelected());
    }

    @Test
    public void sameInstanceWrittenTwiceReadsBackAsOne() {
        Video in = video(1L);
        Parcel parcel = Parcel.obtain();
        // Sharing one IdentityCollection across both writes lets the second write refer back to
        // the first instance. Reading needs one shared collection too, so that reference resolves
        // to the same object.
        IdentityCollection written = new IdentityCollection();
        Video$$Parcelable.write(in, parcel, 0, written);
        Video$$Parcelable.write(in, parcel, 0, written);
        parcel.setDataPosition(0);
        IdentityCollection read = new IdentityCollection();
        Video first = Video$$Parcelable.read(parcel, read);
        Video second = Video$$Parcelable.read(parcel, read);
        parcel.recycle();
        assertSame(first, second);
        assertEquals("a", second.getTitle());
    }
}
