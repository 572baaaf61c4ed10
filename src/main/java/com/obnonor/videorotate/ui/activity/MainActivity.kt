/*
 * Hosts the app's drawer-and-toolbar screen. It builds the data binding and view model, connects
 * the navigation controller to the action bar and drawer, and then reacts to view model LiveData
 * by showing or updating a progress dialog, warnings and toasts. Both the launch intent and later
 * intents go through handleIntent, which either opens the playlist destination or marks the
 * current run as Cancelled. initializeAds passes several guards before it starts the ads SDK and
 * then loads the banners that remote config enables. The order of calls in onCreate matters
 * because the later steps read lateinit fields that initBinding and setupNavigation assign.
 */
package com.obnonor.videorotate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.obnonor.videolibrary.ads.AdsFragment
import com.obnonor.videolibrary.ui.BaseActivity
import com.obnonor.videorotate.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActivityMainBinding
import unnamed.CommandProgressDialog
import unnamed.ConsentUtils
import unnamed.DialogUtils
import unnamed.IntentUtils
import unnamed.InterstitialBannerManager
import kotlinx.coroutines.Dispatchers
import unnamed.MainViewModel
import unnamed.NavigationProvider
import unnamed.PreferenceUtils
import unnamed.PurchaseUtils
import unnamed.RateUtils
import unnamed.RewardedBannerManager

class MainActivity : BaseActivity(), NavigationProvider, NavigationView.OnNavigationItemSelectedListener {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var mainViewModel: MainViewModel
    /**
     * Created on first access and reused after that. It captures mainViewModel, so it must not be
     * read before initBinding assigns the view model; the observers that read it are registered
     * only after that.
     */
    private val progressDialogLazy = lazy { CommandProgressDialog(this, mainViewModel) }
    /**
     * getAndSet in initializeAds lets only the first call that reaches it go on, so the SDK is
     * started at most once per activity instance.
     */
    private val mobileAdsInitStarted = AtomicBoolean(false)

    companion object {
        private const val URL_PRIVACY_POLICY = "https://policies.example/index.html"
        private const val URL_TERMS_OF_USE = "https://policies.example/terms.html"

        private const val KEY_CONFIG_BANNER_REWARDED = "ENABLE_BANNER_REWARDED"
        private const val KEY_CONFIG_BANNER_INTERSTITIAL = "ENABLE_BANNER_INTERSTITIAL"
    }

    /**
     * Returns the same constant string as the billing key on every call.
     */
    override fun getBillingKey() = "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaZtHq09k/dE0ltRuhV/+d8Pe0HX80fk/h4qG7BVqf7sDXg4xE2YKz/XAkxPjgxEHdNhJ1odlntVZ3nkSJC7kO6HUytnGXYQoEcBeH7wb3rKcgK73bIR8OESujuTZJRbT8rxYNdPKXbUOCtI4Xatduz6TicFVMdy0eLh7FffLt/lQNdzeK68LODwDVTTUEPlIRd5pEKaybOS6JtPUDKnfvhMBhyEwsr9AB1ql8qyMsepJY2BSf9k8Pq6oGvMgQ2dYG8wUeBgRPSHTy/evmeRN+ji08CmppwiSaiXir/bABNdan+hWFs0yuKUlzc7Qqx59C02eb4vW5XtvbMmnMzQuN4qidaqab"

    /**
     * The cast throws if R.id.adFragment is not in the layout or is not an AdsFragment.
     */
    override fun getAdsFragment() = supportFragmentManager.findFragmentById(R.id.adFragment) as AdsFragment

    override fun showPrivacyOptionsMenuItem() {
        getNavigationView().menu.findItem(R.id.nav_privacy_options).isVisible = true
    }

    /**
     * The purchase check runs before getAndSet, so a call made while ads are removed leaves the
     * flag false and a later call can still start the SDK. Once the flag is set, a later call
     * without consent returns early.
     */
    override fun initializeAds() {
        // Caso tenha removido os anúncios, não há necessidade de inicializar o SDK do Mobile Ads
        if (PurchaseUtils.isAdsRemoved(this)) return

        // Utiliza o valor antigo e atualiza o atributo simultaneamente
        if (mobileAdsInitStarted.getAndSet(true)) return

        // Só inicializa o SDK, se a solicitação de permissão para anunciar aconteceu
        if (ConsentUtils.canRequestAds()) {
            // showAds is posted back to the UI thread because it sets a LiveData value with value
            // =, which must run on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@MainActivity) {}
                runOnUiThread {
                    // Retorna para a UI e exibe os anúncios
                    showAds()
                }
            }
        }
    }

    override fun setAdsRemoved(removed: Boolean) {
        // Setting this value also calls onAdsRemovedChanged through the observer registered in
        // observeMainViewModel.
        mainViewModel.adsRemoved.value = removed
    }

    override fun getRemoveAdsItemId() = R.id.nav_remove_ads

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent so that handlePlaylistIntent reads executionId from this
        // new intent and not from the launch intent.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // At a top-level destination, navigateUp opens the drawer; if it returns false, the
        // default up handling runs.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must come first: setupNavigation needs the drawer layout and nav host, and
        // observeMainViewModel and handleIntent need mainViewModel.
        initBinding()
        setupNavigation()
        observeMainViewModel()
        handleIntent(intent)
        startAdsSetup()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Menu items whose ids match a graph destination navigate there and close the drawer. All
        // other items fall through to the actions in handleNavigationItem.
        if (item.onNavDestinationSelected(navController)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            return true
        }
        return handleNavigationItem(item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }

    override fun getNavigationView(): NavigationView = binding.navViewMain

    private fun initBinding() {
        // Inicializações
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        // Databinding
        binding = ActivityMainBinding.inflate(layoutInflater)
        // 7 is the data binding variable id of the view model
        binding.setVariable(7, mainViewModel)
        // Lets LiveData expressions in the layout refresh while this activity is active.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment)
        // The fallback returns false, so when the controller cannot go up, onSupportNavigateUp
        // goes on to call super.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).setOpenableLayout(binding.drawerLayout).setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        val navigationView = binding.navViewMain
        navigationView.setupWithNavController(navController)
        // This runs after setupWithNavController, so it replaces the listener that call installs
        // and every tap reaches onNavigationItemSelected. That method then does the destination
        // navigation itself.
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun observeMainViewModel() {
        // Each observer is tied to this activity's lifecycle, so it gets the current value when
        // the activity starts and stops getting values once it is destroyed.
        val commandRunningObserver = Observer<Boolean> { showCommandRunning(it) }
        val notificationPolicyObserver = Observer<Boolean> { showNotificationPolicyToast(it) }
        val progressDialogVisibilityObserver = Observer<Boolean> { setProgressDialogVisible(it) }
        val progressObserver = Observer<Int> { updateProgressDialog(it) }
        val progressMessageObserver = Observer<String> { setProgressDialogMessage(it) }
        val adsRemovedObserver = Observer<Boolean> { onAdsRemovedChanged(it) }

        mainViewModel.apply {
            commandRunning.observe(this@MainActivity, commandRunningObserver)
            notificationPolicyRequired.observe(this@MainActivity, notificationPolicyObserver)
            progressVisible.observe(this@MainActivity, progressDialogVisibilityObserver)
            progress.observe(this@MainActivity, progressObserver)
            progressMessage.observe(this@MainActivity, progressMessageObserver)
            adsRemoved.observe(this@MainActivity, adsRemovedObserver)
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A null result, meaning there is no playlist extra, leaves navigation and status
        // unchanged.
        IntentUtils.getPlayList(intent)?.let {
            handlePlaylistIntent(it)
        }
    }

    private fun handlePlaylistIntent(playList: List<*>) {
        // For example, a list with two items opens R.id.playlist with both under "playList". An
        // empty list takes the else branch and is not navigated to.
        if (playList.isNotEmpty()) {
            val args = bundleOf("playList" to playList)
            val navController = findNavController(R.id.nav_host_fragment)
            navController.navigate(R.id.playlist, args)
        } else {
            // First, receive the execution id
            intent?.run {
                // -1 is the default when the extra is missing, so only an intent that carries an
                // id cancels the run.
                val executionId = getLongExtra("executionId", -1L)

                // Cancels the execution if there's a valid id
                if (executionId != -1L) {
                    mainViewModel.status.value = MainViewModel.Status.Cancelled
                }
            }
        }
    }

    private fun handleNavigationItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_share -> shareApp()
            R.id.nav_rate -> rateApp()
            R.id.nav_termos -> openUrl(URL_TERMS_OF_USE)
            R.id.nav_policy -> openUrl(URL_PRIVACY_POLICY)
            R.id.nav_remove_ads -> purchaseRemoveAds()
            R.id.nav_about -> showAbout()
            R.id.nav_privacy_options -> showPrivacyOptions()
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        // Returning false means NavigationView does not mark these action items as the selected
        // item.
        return false
    }

    private fun shareApp() = IntentUtils.shareApp(this, getString(R.string.app_name))

    private fun rateApp() = RateUtils.rateApp(this, getString(R.string.app_name), PreferenceUtils.getDefaultPreferences(this).edit())

    // Banners
    private fun showAds() {
        // Verifica qual banner deve ser exibido, pois podem estar desativados pelo RemoteConfig
        val configManager = Firebase.remoteConfig

        // Each banner type loads only when its remote config flag is true. Firebase getBoolean
        // returns false for a key that has no fetched value and no default.
        if (configManager.getBoolean(KEY_CONFIG_BANNER_REWARDED)) {
            RewardedBannerManager.getInstance().load(this)
        }
        if (configManager.getBoolean(KEY_CONFIG_BANNER_INTERSTITIAL)) {
            InterstitialBannerManager.getInstance().load(this)
        }
        // adsReady is set to true even when both flags are off and no banner was loaded.
        mainViewModel.adsReady.value = true
    }

    // Progress dialog
    private val progressDialog: CommandProgressDialog
        get() = progressDialogLazy.value

    private fun setProgressDialogVisible(visible: Boolean) {
        // Reading progressDialog here creates the dialog on first use, even when the value is
        // false and the call only dismisses it.
        if (visible) progressDialog.show() else progressDialog.dismiss()
    }

    private fun updateProgressDialog(progress: Int) {
        // Progress values that arrive while the dialog is hidden are dropped and are not stored
        // for the next show.
        if (progressDialog.isShowing) progressDialog.updateProgress(progress)
    }

    private fun setProgressDialogMessage(message: String) {
        if (progressDialog.isShowing) progressDialog.updateMessage(message)
    }

    private fun showCommandRunning(visible: Boolean) {
        if (visible) {
            // Only true shows the warning. A false value does nothing and does not close a warning
            // that is already shown.
            DialogUtils.showWarning(this, R.string.attention, R.string.command_running)
        }
    }

    private fun showAbout() = DialogUtils.showInfo(this, R.string.about, R.string.about_atribution)

    private fun showNotificationPolicyToast(visible: Boolean) {
        // A true value means access must be granted; false means the device cannot minimize.
        Toast.makeText(
                this,
                when (visible) {
                    true -> "You need to grant notification policy access."
                    false -> "Device does not support this feature. Can't minimize."
                },
                Toast.LENGTH_LONG
        ).show()
    }
}
