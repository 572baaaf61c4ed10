/*
 * Shows VideoItem rows in a RecyclerView and picks the row kind from each item's viewType. The
 * list is held by reference, not copied, so the owner must call the adapter's notify methods after
 * changing it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.grid.VideoGridItemView;
import com.obnonor.videolibrary.grid.VideoGridItemView_;

import java.util.List;

/** Month headers as text rows; videos as VideoGridItemView_ cards bound to the item and the listener. */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<VideoItem> items;
    private final OnSelectGalleryVideoListener listener;

    public VideoGridAdapter(Context context, List<VideoItem> items, OnSelectGalleryVideoListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than VIEW_TYPE_VIDEO_ITEM gets a month header row.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VideoItem.VIEW_TYPE_VIDEO_ITEM) {
            // The holders are anonymous subclasses because RecyclerView.ViewHolder is abstract,
            // and they add nothing but the view.
            return new RecyclerView.ViewHolder(VideoGridItemView_.create(context)) {};
        }
        TextView month = new TextView(context);
        // The text size is in sp, but setPadding takes raw pixels, so the padding does not scale
        // with screen density.
        month.setTextSize(18);
        month.setPadding(16, 24, 16, 8);
        return new RecyclerView.ViewHolder(month) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem item = items.get(position);
        // Binding goes by the view's class, and getItemViewType keeps the view and the item kind
        // in step.
        if (holder.itemView instanceof VideoGridItemView) {
            ((VideoGridItemView) holder.itemView).bind(item, listener);
        } else {
            ((TextView) holder.itemView).setText(item.title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
