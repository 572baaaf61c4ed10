/*
 * Shows albums in a RecyclerView list, binding each row's label, item count and three preview
 * slots. ListAdapter diffs each new list off the main thread. Albums with equal paths count as the
 * same row, and that row is redrawn only when any field differs.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnonor.videolibrary.R
import com.obnonor.videolibrary.application.AbstractApplication

/** The album list: each album's name, item count and up to three previews; a tap calls [onClick]. */
class AlbumAdapter(private val onClick: (View, Album) -> Unit) : ListAdapter<Album, AlbumAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.albumName)
        val size: TextView = view.findViewById(R.id.albumSize)
        val previews = listOf<ImageView>(
            view.findViewById(R.id.preview1), view.findViewById(R.id.preview2), view.findViewById(R.id.preview3)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = getItem(position)
        // The folder name wins when it is set.
        holder.name.text = album.folderName ?: album.name
        // size is both the plural quantity and the format argument, so 1 picks the singular form
        // and 5 the plural.
        holder.size.text = holder.itemView.resources.getQuantityString(R.plurals.album_size, album.size, album.size)
        holder.previews.forEachIndexed { i, view ->
            val item = album.items.getOrNull(i)
            view.visibility = if (item == null) View.GONE else View.VISIBLE
            if (item != null) {
                // The icon or placeholder goes in first, so a recycled view never shows another
                // album's frame while the loader decodes.
                view.setImageResource(album.iconRes ?: R.drawable.preview_placeholder)
                AbstractApplication.getImageLoader().load(VideoConstants.keyPrefix + ":" + item.path).into(view)
            }
        }
        holder.itemView.setOnClickListener { onClick(it, album) }
    }

    private object Diff : DiffUtil.ItemCallback<Album>() {
        override fun areItemsTheSame(a: Album, b: Album) = a.path == b.path
        override fun areContentsTheSame(a: Album, b: Album) = a == b
    }
}
