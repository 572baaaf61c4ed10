/*
 * Carries one media row between screens as a Parcelable. writeToParcel and CREATOR handle the ten
 * fields in one fixed order, so a field change must be made in both places. Header rows come from
 * header(), which derives their id from the date.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** One media-store item (TYPE_ITEM) or a date header row (TYPE_HEADER: title is the date). */
data class VideoPojo(
    val type: Int,
    val id: Long,
    val uri: Uri?,
    val path: String?,
    val displayName: String?,
    var title: String?,
    var mimeType: String?,
    val size: Long,
    /** Milliseconds. */
    val duration: Long,
    /** Seconds since the epoch, as the media store keeps it. */
    val dateAdded: Long,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeLong(id)
        // The uri is written as its string form, or null when absent, and parsed back on read.
        out.writeString(uri?.toString())
        out.writeString(path)
        out.writeString(displayName)
        out.writeString(title)
        out.writeString(mimeType)
        out.writeLong(size)
        out.writeLong(duration)
        out.writeLong(dateAdded)
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 1

        /**
         * A header keeps its date as dateAdded and, negated, as its id, so dateAdded 1000 gives id
         * -1000.
         */
        fun header(title: String, dateAdded: Long) =
            VideoPojo(TYPE_HEADER, -dateAdded, null, null, null, title, null, 0, 0, dateAdded)

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoPojo> {
            // Values are read in exactly the order they were written. Reading one field out of
            // place shifts every field after it.
            override fun createFromParcel(p: Parcel) = VideoPojo(
                p.readInt(), p.readLong(), p.readString()?.let(Uri::parse), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readLong(), p.readLong(), p.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoPojo>(size)
        }
    }
}
