/*
 * Robolectric tests of MainActivity's drawer, ad removal, cancel intents, and the spinner and
 * dialogs driven by the view model. start builds and idles the activity, then clears the
 * activities it launched. That lets pick return just the intent a drawer item starts, or null when
 * the item starts none.
 */
package com.obnonor.videorotate.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.obnonor.videorotate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MainViewModel
import unnamed.PreferenceUtils
import unnamed.PurchaseUtils

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the album list's permission request is left unanswered
    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { idle(); shadowOf(it).clearNextStartedActivities() }

    /**
     * The same owner is used, so this is the instance the activity observes.
     */
    private fun MainActivity.viewModel() = ViewModelProvider(this)[MainViewModel::class.java]

    private fun MainActivity.pick(id: Int): Intent? {
        // performIdentifierAction runs the item as if it were tapped, invoking the activity's
        // selection handling.
        getNavigationView().menu.performIdentifierAction(id, 0)
        idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun latestDialogText(id: Int) =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(id)!!.text.toString()

    @Test
    fun drawerItemsDoTheirJobs() {
        val activity = start()
        val menu = activity.getNavigationView().menu
        assertTrue(menu.findItem(R.id.nav_privacy_options).isVisible)
        val store = "https://play.google.com/store/apps/details?id=com.obnonor.videorotate"

        val share = activity.pick(R.id.nav_share)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store))

        // Rating opens the store page and records a rated flag in the default preferences.
        assertEquals(store, activity.pick(R.id.nav_rate)!!.dataString)
        assertTrue(PreferenceUtils.getDefaultPreferences(app).getBoolean("rated", false))
        assertEquals("https://policies.example/terms.html", activity.pick(R.id.nav_termos)!!.dataString)
        assertEquals("https://policies.example/index.html", activity.pick(R.id.nav_policy)!!.dataString)

        // About starts no activity; instead it opens a dialog whose message is the attribution
        // text.
        assertNull(activity.pick(R.id.nav_about))
        assertEquals(app.getString(R.string.about_atribution), latestDialogText(android.R.id.message))

        // Without a completed purchase, the item only shows a toast, ads stay on, and the item
        // stays visible.
        activity.pick(R.id.nav_remove_ads)
        assertEquals(app.getString(R.string.ads_not_purchased), ShadowToast.getTextOfLatestToast())
        assertFalse(PurchaseUtils.isAdsRemoved(app))
        assertTrue(menu.findItem(R.id.nav_remove_ads).isVisible)
    }

    @Test
    fun removedAdsHideBannerAndItem() {
        PurchaseUtils.setAdsRemoved(app, true)
        val activity = start()
        assertFalse(activity.getNavigationView().menu.findItem(R.id.nav_remove_ads).isVisible)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adFragment)!!.visibility)
    }

    @Test
    fun cancelIntentSetsStatusCancelled() {
        val cancel = Intent(app, MainActivity::class.java).putExtra("playList", arrayListOf<String>())
        val controller = Robolectric.buildActivity(MainActivity::class.java, cancel).setup()
        val viewModel = controller.get().viewModel()
        // Launching with an empty playList and no executionId leaves the status unset.
        assertNull(viewModel.status.value)
        // the notification's cancel action reaches the running activity
        controller.newIntent(Intent(cancel).putExtra("executionId", 3L))
        // The same intent plus an executionId is what sets Cancelled.
        assertEquals(MainViewModel.Status.Cancelled, viewModel.status.value)
    }

    @Test
    fun viewModelDrivesLoadingAndDialogs() {
        val activity = start()
        val viewModel = activity.viewModel()
        val spinner = activity.findViewById<View>(R.id.loadingProgress)!!
        // The value is set to false, then true, idling after each so the observers' posted work
        // runs before visibility is checked.
        for (loading in listOf(false, true)) {
            viewModel.loading.value = loading
            idle()
            assertEquals(if (loading) View.VISIBLE else View.GONE, spinner.visibility)
        }

        // A running command shows the command-running message dialog.
        viewModel.commandRunning.value = true
        idle()
        assertEquals(app.getString(R.string.command_running), latestDialogText(android.R.id.message))

        viewModel.progressVisible.value = true
        idle()
        val progress = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(progress.isShowing)
        // The progress dialog's negative button cancels, which shows up as status Cancelled.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(MainViewModel.Status.Cancelled, viewModel.status.value)
    }
}
