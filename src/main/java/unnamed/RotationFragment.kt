/*
 * Shows one video and rotates it into a new MP4 with an asynchronous ffmpeg command, reporting
 * progress through the shared MainViewModel and an ongoing notification. Subclasses supply the
 * target activity, the next navigation action, resources, the output folder and the file prefix.
 * One execution id in the companion object is shared by all instances, so only one rotation runs
 * at a time. On success the next screen gets the new file as its play list, or a notification
 * offers it when the fragment is not resumed. On failure the output is deleted.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.obnonor.videolibrary.application.AbstractApplication
import com.obnonor.videolibrary.service.KillNotificationsService
import java.io.File
import java.io.IOException

/** Shows the "videoPojo" it gets and rotates it, as an ffmpeg command, by the angle chosen. */
abstract class RotationFragment : Fragment() {
    /**
     * This is the activity that notification taps open, with "executionId" and "playList" extras.
     */
    abstract fun getActivityClass(): Class<*>
    /**
     * Navigation action taken after a successful rotation, with the new file in the "playList"
     * argument.
     */
    abstract fun getNextActionId(): Int
    abstract fun getAppNameRes(): Int
    abstract fun getNotificationIconRes(): Int
    abstract fun getFilePrefix(): String
    abstract fun getFolderName(): String

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rotation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing "videoPojo" argument throws here.
        val video = BundleCompat.getParcelable(requireArguments(), "videoPojo", VideoPojo::class.java)!!
        mainViewModel.loading.value = false
        view.findViewById<TextView>(R.id.rotationTitle).text = video.title ?: video.displayName
        // The thumbnail key is the VideoConstants prefix, a colon and the file path.
        AbstractApplication.getImageLoader().load(VideoConstants.keyPrefix + ":" + video.path)
            .into(view.findViewById<ImageView>(R.id.rotationThumbnail))
        // transpose=1 turns the video clockwise, transpose=2 turns it counterclockwise, and
        // hflip,vflip together turn it by 180 degrees.
        mapOf(R.id.rotateRight to "transpose=1", R.id.rotateLeft to "transpose=2", R.id.rotate180 to "hflip,vflip")
            .forEach { (id, filter) -> view.findViewById<View>(id).setOnClickListener { rotate(video, filter) } }
        // The cancel status is observed for the view's lifetime and does nothing while no command
        // runs. A cancelled command still reaches the completion callback, with the cancel return
        // code.
        mainViewModel.status.observe(viewLifecycleOwner) {
            if (it == MainViewModel.Status.Cancelled) executionId?.let(FFmpeg::cancel)
        }
    }

    private fun rotate(video: VideoPojo, filter: String) {
        // The id is companion-wide, so a rotation started from any instance blocks new ones until
        // its callback clears the id.
        if (executionId != null) {
            mainViewModel.commandRunning.value = true
            return
        }
        val context = requireContext().applicationContext
        // For example, prefix "rot" and folder "Rotated" give Movies/Rotated/rot_<current ms>.mp4
        // under external storage. The millisecond suffix keeps repeated runs from overwriting each
        // other.
        val folder = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_MOVIES}/${getFolderName()}")
        // The result of mkdirs is not checked, and an existing folder is fine.
        folder.mkdirs()
        val output = File(folder, "${getFilePrefix()}_${System.currentTimeMillis()}.mp4")
        // The callbacks below use these captured values, and they use the application context
        // instead of the fragment's context.
        val viewModel = mainViewModel
        val manager = NotificationManagerCompat.from(context)
        // Creating a channel that already exists only updates its name, so this can run on every
        // rotation.
        manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(getString(getAppNameRes())).build())
        // This one builder is reused for every progress update and for the final notice.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(getNotificationIconRes())
            .setContentTitle(getString(getAppNameRes())).setOnlyAlertOnce(true).setOngoing(true)
        viewModel.progress.value = 0
        viewModel.progressMessage.value = getString(R.string.rotation_progress)
        viewModel.progressVisible.value = true
        // -y overwrites the output and -vf applies the rotation filter. -c:a copy passes the audio
        // through unchanged, so only the video stream is re-encoded.
        val id = FFmpeg.executeAsync(arrayOf("-y", "-i", video.path!!, "-vf", filter, "-c:a", "copy", output.path)) { id, rc ->
            executionId = null
            viewModel.progressVisible.value = false
            manager.cancel(NOTIFICATION_ID)
            context.stopService(Intent(context, KillNotificationsService::class.java))
            if (rc == Config.RETURN_CODE_SUCCESS) {
                MediaScannerConnection.scanFile(context, arrayOf(output.path), arrayOf("video/mp4"), null)
                // The entry is built from the file itself: id 0, a file uri, the file's size and
                // modification time in seconds, and the source's duration.
                val playList = arrayListOf(VideoPojo(VideoPojo.TYPE_ITEM, 0, Uri.fromFile(output), output.path, output.name,
                    output.nameWithoutExtension, "video/mp4", output.length(), video.duration, output.lastModified() / 1000))
                // The fragment navigates only while it is resumed. Otherwise the result is posted
                // as a notification that opens the activity with the play list.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    findNavController().navigate(getNextActionId(), bundleOf("playList" to playList))
                } else {
                    // clearActions removes Cancel and setProgress(0, 0, false) hides the bar. The
                    // notice stops being ongoing and is dismissed when tapped.
                    manager.notify(NOTIFICATION_ID, notification.clearActions().setProgress(0, 0, false).setOngoing(false)
                        .setAutoCancel(true).setContentText(context.getString(R.string.rotation_done))
                        .setContentIntent(activityIntent(context, id, playList)).build())
                }
            } else {
                // Any output from a failed or cancelled run is deleted.
                output.delete()
                // A user cancel stays silent, and any other failure code is logged and shown as a
                // toast.
                if (rc != Config.RETURN_CODE_CANCEL) {
                    Logger.logError(IOException("ffmpeg returned $rc"), "Rotation of ${video.path} failed")
                    Toast.makeText(context, R.string.rotation_failed, Toast.LENGTH_LONG).show()
                }
            }
        }
        // The id is stored only after executeAsync returns it, and the completion callback clears
        // it again.
        executionId = id
        // Cancel opens the activity with this id and an empty play list. The request code is the
        // list size, 0 here and 1 for the result notice, so the two pending intents stay distinct.
        notification.addAction(0, getString(android.R.string.cancel), activityIntent(context, id, arrayListOf()))
        // The statistics callback is static and replaced on every rotation, so it acts only on
        // statistics for this execution id.
        Config.enableStatisticsCallback {
            if (it.executionId == id) {
                // Percent is elapsed ms over the source duration, clamped to 0 to 100, so a time
                // of 15000 of 60000 ms gives 25. A zero duration counts as 1 ms, which keeps the
                // division valid and holds the bar at 100.
                val percent = (it.time * 100L / video.duration.coerceAtLeast(1)).toInt().coerceIn(0, 100)
                viewModel.progress.value = percent
                manager.notify(NOTIFICATION_ID, notification.setProgress(100, percent, false).build())
            }
        }
        KillNotificationsService.notificationId = NOTIFICATION_ID
        context.startService(Intent(context, KillNotificationsService::class.java))
        // The first notice shows an empty bar, and the statistics callback fills it.
        manager.notify(NOTIFICATION_ID, notification.setProgress(100, 0, false).build())
    }

    /** Opens getActivityClass() with the execution id and the play list (empty: cancel the execution). */
    private fun activityIntent(context: Context, id: Long, playList: ArrayList<VideoPojo>): PendingIntent =
        PendingIntent.getActivity(context, playList.size, Intent(context, getActivityClass())
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("executionId", id).putParcelableArrayListExtra("playList", playList),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    companion object {
        private const val NOTIFICATION_ID = 4711
        private const val CHANNEL_ID = "rotation"
        // Kept in the companion, so it outlives any one fragment or view, and a recreated fragment
        // can still cancel or block on a running command.
        private var executionId: Long? = null
    }
}
