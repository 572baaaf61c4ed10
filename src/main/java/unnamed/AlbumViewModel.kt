/*
 * Holds the album list that the album screen observes.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AlbumViewModel : ViewModel() {
    val albums = MutableLiveData<MutableList<Album>>()
}
