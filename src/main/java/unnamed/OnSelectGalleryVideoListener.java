/*
 * Adds the current video folder to the grid click callbacks.
 */
package unnamed;

/** Implemented by the activity that hosts VideoGridFragment. */
public interface OnSelectGalleryVideoListener extends VideoGridClickListener {
    String getVideoFolder();
}
