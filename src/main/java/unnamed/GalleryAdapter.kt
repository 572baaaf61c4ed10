/*
 * Shows the gallery's flat list, where header items and video items share one adapter.
 * getItemViewType passes each item's type on, and onCreateViewHolder picks the layout from it. A
 * single Holder class serves both kinds by making the thumbnail and duration views nullable.
 */
package unnamed

import android.text.format.DateUtils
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

/** The gallery grid: date header rows and video rows (thumbnail, name, duration); a tap on any row calls [onClick]. */
class GalleryAdapter(private val onClick: (VideoPojo) -> Unit) : ListAdapter<VideoPojo, GalleryAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        /**
         * This is null when the inflated layout has no such view; the ?. calls below then skip it.
         */
        val thumbnail: ImageView? = view.findViewById(R.id.thumbnail)
        val duration: TextView? = view.findViewById(R.id.duration)
    }

    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == VideoPojo.TYPE_HEADER) R.layout.item_gallery_header else R.layout.item_gallery_video
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = if (item.type == VideoPojo.TYPE_HEADER) item.title else item.displayName
        // duration is in ms and formatElapsedTime takes seconds, so 125000 becomes 125 and shows
        // as 02:05.
        holder.duration?.text = DateUtils.formatElapsedTime(item.duration / 1000)
        holder.thumbnail?.let {
            // The placeholder goes in first so that a reused view does not show an old frame.
            it.setImageResource(R.drawable.preview_placeholder)
            AbstractApplication.getImageLoader().load(VideoConstants.keyPrefix + ":" + item.path).into(it)
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<VideoPojo>() {
        /**
         * The type is compared too, so a header and a video with the same id count as different
         * rows.
         */
        override fun areItemsTheSame(a: VideoPojo, b: VideoPojo) = a.type == b.type && a.id == b.id
        override fun areContentsTheSame(a: VideoPojo, b: VideoPojo) = a == b
    }
}
