/*
 * Runs manually rather than as a check. It indexes the folder given by -Dvideos, grants wake-lock,
 * notification and media-read permissions, and starts MainActivity. It then prints every visible
 * non-blank text and writes the rendered window to target/screen.png. Native graphics mode is
 * needed for draw to produce real pixels.
 */
package com.obnonor.videorotate

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnonor.videorotate.ui.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Starts the app on a folder of videos: `mvn -q test -Dtest=Device -Dvideos=DIR` (mvn test skips it by name). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Device {
    @Test
    fun start() {
        // A missing property or a path that is not a directory stops the run at once with a
        // message naming the problem.
        val videos = File(System.getProperty("videos") ?: error("give the folder: -Dvideos=DIR")).absoluteFile
        require(videos.isDirectory) { "not a folder: $videos" }
        MediaStoreFixture.register(videos)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // albums load off the main thread: two seconds of real time for them to arrive
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val root = activity.window.decorView
        texts(root).forEach(::println)
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        val png = File("target/screen.png")
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $png")
    }

    /**
     * Walks the views depth-first in layout order. A view that is not shown, either itself or
     * through an ancestor, contributes nothing, and TextView subclasses such as buttons are read
     * as text.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
