/*
 * Holds observable values shared by the activity's screens. Each one has no value until it is
 * first set.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State the main activity shares with its fragments and dialogs. */
class MainViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val commandRunning = MutableLiveData<Boolean>()
    val notificationPolicyRequired = MutableLiveData<Boolean>()
    val progressVisible = MutableLiveData<Boolean>()
    /**
     * Percent from 0 to 100, as RotationFragment sets it.
     */
    val progress = MutableLiveData<Int>()
    val progressMessage = MutableLiveData<String>()
    val adsRemoved = MutableLiveData<Boolean>()
    val adsReady = MutableLiveData<Boolean>()
    val status = MutableLiveData<Status>()

    /**
     * RotationFragment cancels its running ffmpeg command when it observes Cancelled.
     */
    enum class Status { Cancelled }
}
