/*
 * Robolectric tests that walk MainActivity from its album list into one album's gallery and on to
 * the rotation screen, over a media store built from video files written into a temporary folder.
 * Each test calls start(), which writes the files, registers Store under the "media" authority
 * and, when permissions are granted, waits until both albums show. List assertions go through
 * eventually(), and deny() answers the activity's last permission request as the system would.
 */
package com.obnonor.videorotate.ui.fragment

import android.Manifest.permission.*
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnonor.videorotate.MediaStoreFixture.video
import com.obnonor.stubs.MediaStoreProvider
import com.obnonor.videorotate.R
import com.obnonor.videorotate.ui.activity.MainActivity
import androidx.core.os.BundleCompat
import java.io.File
import java.text.DateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.VideoPojo

@RunWith(RobolectricTestRunner::class)
class AlbumGalleryTest {
    /**
     * Holds the files start() writes; a fresh folder per test keeps the indexes apart.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fixed base time in milliseconds for the fixture files; the gallery test computes its
     * expected date headers from it.
     */
    private val t = 1_700_000_000_000L
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Albums load, and lists after the first are diffed, off the main thread: retries [check] while they settle. */
    private fun eventually(check: () -> Unit) {
        // Up to 50 tries 20 ms apart; only AssertionError is retried, and the final check()
        // outside the loop lets the last failure reach the test.
        repeat(50) { idle(); try { return check() } catch (e: AssertionError) { Thread.sleep(20) } }
        check()
    }

    /** The media-store stand-in, noting the threads that query it. */
    class Store : MediaStoreProvider() {
        /**
         * Every thread that ran a query; startsToAlbumList asserts that the test's own thread is
         * not among them.
         */
        val threads = mutableSetOf<Thread>()
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            super.query(uri, p, s, a, o).also { threads += Thread.currentThread() }
    }
    private lateinit var store: Store

    /** Albums Movies/Trips (a 1 s, b 0 s a minute newer, c 2 s a week older) and DCIM/Camera, one excluded folder. */
    private fun start(grant: Boolean = true): MainActivity {
        val r = tmp.root
        video(r, "Movies/Trips/a.mp4", 1, t)
        video(r, "Movies/Trips/b.mp4", 0, t + 60_000)
        video(r, "Movies/Trips/c.mp4", 2, t - 7 * 86_400_000)
        video(r, "DCIM/Camera/d.mp4", 1, t)
        // Must not become an album: the tests expect only Camera and Trips.
        video(r, "Android/data/com.google.x/e.mp4", 1, t)
        // Indexed only after all files exist, since index() reads the folder once, when called.
        store = Robolectric.setupContentProvider(Store::class.java, "media").also { it.index(r) }
        if (grant) shadowOf(app).grantPermissions(READ_MEDIA_VIDEO, READ_MEDIA_AUDIO, WAKE_LOCK, POST_NOTIFICATIONS)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            if (grant) eventually { assertEquals(2, it.list(R.id.albumList).adapter!!.itemCount) }
        }
    }

    /** Answers the album list's permission request, denying [denied] alone. */
    private fun deny(activity: MainActivity, denied: String) {
        val request = shadowOf(activity).lastRequestedPermission
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED, so every requested permission
        // except denied is granted.
        val results = request.requestedPermissions.map { if (it == denied) -1 else 0 }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        idle()
    }

    private fun MainActivity.nav() = findNavController(R.id.nav_host_fragment)
    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Throws when the position has no bound holder, so the row must already be laid out.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun RecyclerView.titles() = (0 until adapter!!.itemCount).map { row(it).text(R.id.title) }

    @Test
    fun startsToAlbumList() {
        val albums = start().list(R.id.albumList)
        assertFalse(Thread.currentThread() in store.threads)
        val rows = (0 until albums.adapter!!.itemCount).map { albums.row(it) }.map { row ->
            val previews = listOf(R.id.preview1, R.id.preview2, R.id.preview3).map { row.findViewById<View>(it) }
            "${row.text(R.id.albumName)}, ${row.text(R.id.albumSize)}, ${previews.count { it.visibility == View.VISIBLE && (it as ImageView).drawable != null }}"
        }
        // Trips holds a, b and c, hence three previews; e.mp4's folder gives no album.
        assertEquals(listOf("Camera, 1 video, 1", "Trips, 3 videos, 3"), rows)
    }

    @Test
    fun deniedMediaPermissionShowsRationaleAndFinishesButNotificationsAreOptional() {
        val activity = start(grant = false)
        // Denying audio alone is treated as a refusal: the rationale toast shows and no albums
        // load.
        deny(activity, READ_MEDIA_AUDIO)
        assertEquals(app.getString(R.string.rationale_ask_again), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.list(R.id.albumList).adapter!!.itemCount)
        // Finishing waits for two seconds of main-looper time.
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)

        // Denied and destroyed before the delay runs out; the test only requires that the delayed
        // work then runs without throwing.
        val left = Robolectric.buildActivity(MainActivity::class.java).setup()
        deny(left.get(), READ_MEDIA_VIDEO)
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Refusing notifications alone still loads both albums.
        val noNotifications = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        deny(noNotifications, POST_NOTIFICATIONS)
        eventually { assertEquals(2, noNotifications.list(R.id.albumList).adapter!!.itemCount) }
    }

    @Test
    fun albumOpensGalleryWithDateHeadersSortMenuAndRotation() {
        val activity = start()
        activity.list(R.id.albumList).row(1).performClick()
        idle()
        assertEquals(R.id.gallery, activity.nav().currentDestination!!.id)
        assertEquals("Movies/Trips/", activity.nav().currentBackStackEntry!!.arguments!!.getString("albumPath"))
        val grid = activity.list(R.id.recyclerView)
        val day = { ms: Long -> DateFormat.getDateInstance(DateFormat.LONG).format(Date(ms)) }
        // Newest first under a header per day: b, a minute after a, comes before it, and c sits
        // under its own day a week back.
        assertEquals(listOf(day(t), "b.mp4", "a.mp4", day(t - 7 * 86_400_000), "c.mp4"), grid.titles())
        val grid3 = grid.layoutManager as GridLayoutManager
        // A header spans all three columns; a video takes one.
        assertEquals(listOf(3, 1), listOf(0, 1).map { grid3.spanSizeLookup.getSpanSize(it) })
        grid.row(0).performClick()
        idle()
        assertEquals(R.id.gallery, activity.nav().currentDestination!!.id)
        for ((item, order) in listOf(R.id.sortByName to "abc", R.id.sortBySize to "cab")) {
            shadowOf(activity).clickMenuItem(item)
            // These orders show no headers: the titles are the three files alone.
            eventually { assertEquals(order.map { "$it.mp4" }, grid.titles()) }
        }
        // Sorted by size, c comes first, and its 2 s duration shows as "00:02".
        assertEquals("00:02", grid.row(0).text(R.id.duration))
        grid.row(0).performClick()
        idle()
        assertEquals(R.id.rotation, activity.nav().currentDestination!!.id)
        val args = activity.nav().currentBackStackEntry!!.arguments!!
        // The VideoPojo carries the file's path under the temporary folder.
        assertEquals(File(tmp.root, "Movies/Trips/c.mp4").path, BundleCompat.getParcelable(args, "videoPojo", VideoPojo::class.java)!!.path)
    }
}
