/*
 * Callbacks a video grid row uses for clicks and selection changes, plus a view-mode query.
 */
package unnamed;

public interface VideoGridClickListener {
    boolean isViewMode();

    void onItemClick(VideoItem item);

    void onSelectionChanged();
}
