/*
 * Holds the gallery's loaded items and the chosen sort order for observers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel() {
    val videos = MutableLiveData<ArrayList<VideoPojo>>()
    val sortType = MutableLiveData<SortType>()
}
