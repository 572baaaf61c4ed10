/*
 * A dialog that the caller drives with updateProgress and updateMessage. Its buttons talk back
 * only through MainViewModel, either setting status to Cancelled or raising
 * notificationPolicyRequired.
 */
package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** Shows a running command's progress (0..100) and message; Cancel asks the command to stop. */
class CommandProgressDialog(context: Context, mainViewModel: MainViewModel) : AlertDialog(context) {
    private val messageView = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        setTitle(R.string.processing)
        // Back presses and outside taps do not close it, so it stays up until a button or the
        // caller dismisses it.
        setCancelable(false)
        setView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
            addView(messageView)
            addView(progressBar)
        })
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ ->
            mainViewModel.status.value = MainViewModel.Status.Cancelled
        }
        setButton(BUTTON_NEUTRAL, context.getString(R.string.minimize)) { _, _ ->
            val api23 = Build.VERSION.SDK_INT >= 23
            // The SDK check comes first because isNotificationPolicyAccessGranted exists only from
            // API 23. Below that the value set is false; at 23 or above without access it is true.
            if (api23 && (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted) {
                (context as Activity).moveTaskToBack(true)
            } else mainViewModel.notificationPolicyRequired.value = api23
        }
    }

    fun updateProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun updateMessage(message: String) {
        messageView.text = message
    }
}
