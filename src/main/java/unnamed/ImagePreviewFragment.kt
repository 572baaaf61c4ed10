/*
 * Displays a full image decoded from the file path of the VideoPojo passed in the fragment's
 * arguments.
 */
package unnamed

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

/** Shows the image of its "videoPojo". */
class ImagePreviewFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! makes a missing argument throw. A file that will not decode gives null, which
        // leaves the view empty.
        val image = BundleCompat.getParcelable(requireArguments(), "videoPojo", VideoPojo::class.java)!!
        (view as ImageView).setImageBitmap(BitmapFactory.decodeFile(image.path))
    }
}
