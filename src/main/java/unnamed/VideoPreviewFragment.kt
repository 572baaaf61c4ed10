/*
 * Plays a list of videos one after another in a VideoView and shares the video on screen. The list
 * is the VideoPojo entries of the "playList" argument, or else the single "videoPojo" argument.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

/** Plays its "playList" (or its "videoPojo") one video after the other, with the title and a share button. */
class VideoPreviewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // A missing or non-list "playList", or one without VideoPojo entries, falls back to
        // "videoPojo". At least one video must be present, because play() reads index 0.
        @Suppress("DEPRECATION")
        val playList = (args.get("playList") as? List<*>).orEmpty().filterIsInstance<VideoPojo>()
            .ifEmpty { listOfNotNull(BundleCompat.getParcelable(args, "videoPojo", VideoPojo::class.java)) }
        val videoView = view.findViewById<VideoView>(R.id.previewVideo)
        // play, the completion listener and the share button all use index, so sharing always acts
        // on the video playing now.
        var index = 0
        fun play() {
            val video = playList[index]
            view.findViewById<TextView>(R.id.previewTitle).text = video.title ?: video.displayName
            videoView.setVideoPath(video.path)
            videoView.start()
        }
        videoView.setMediaController(MediaController(requireContext()))
        // Playback stops after the last video and does not loop.
        videoView.setOnCompletionListener { if (index + 1 < playList.size) { index++; play() } }
        view.findViewById<View>(R.id.previewShare).setOnClickListener {
            val video = playList[index]
            startActivity(AppUtils.createShareIntent(requireContext(), video.path, video.mimeType, getString(R.string.share_your_video)))
        }
        play()
    }
}
