/*
 * Common base of the main screen's activity for consent, ads and the remove-ads purchase. onCreate
 * builds the billing client and asks which products are owned. startAdsSetup gathers consent
 * first, and only then shows the privacy item if one is required and initializes ads.
 * PurchaseUtils' stored ads-removed flag is the shared state: both the purchase query and a
 * successful purchase set it, and the subclass's setAdsRemoved is told the result.
 */
package com.obnonor.videolibrary.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationView
import com.obnonor.videolibrary.R
import com.obnonor.videolibrary.ads.AdsFragment
import unnamed.BillingClient
import unnamed.ConsentUtils
import unnamed.PurchaseUtils

/** Base of the main screen: consent, ads, the remove-ads purchase and links. */
abstract class BaseActivity : AppCompatActivity() {
    private lateinit var billingClient: BillingClient

    abstract fun getBillingKey(): String
    abstract fun getAdsFragment(): AdsFragment
    abstract fun showPrivacyOptionsMenuItem()
    abstract fun initializeAds()
    abstract fun setAdsRemoved(removed: Boolean)
    abstract fun getRemoveAdsItemId(): Int
    abstract fun getNavigationView(): NavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // billingClient is lateinit, so purchaseRemoveAds needs onCreate to have run first.
        billingClient = BillingClient(this, getBillingKey())
        // Answers after onCreate: a purchase the store knows is recorded, then the record is shown.
        billingClient.queryPurchases { owned ->
            if (PRODUCT_REMOVE_ADS in owned) PurchaseUtils.setAdsRemoved(this, true)
            // The flag is only ever set to true here, so a removal already stored stays in force
            // even when the query does not list the product.
            setAdsRemoved(PurchaseUtils.isAdsRemoved(this))
        }
    }

    fun startAdsSetup() {
        ConsentUtils.gatherConsent(this) {
            if (ConsentUtils.isPrivacyOptionsRequired()) showPrivacyOptionsMenuItem()
            initializeAds()
        }
    }

    fun purchaseRemoveAds() {
        billingClient.purchase(this, PRODUCT_REMOVE_ADS) { purchased ->
            if (purchased) {
                PurchaseUtils.setAdsRemoved(this, true)
                setAdsRemoved(true)
            } else {
                Toast.makeText(this, R.string.ads_not_purchased, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun showPrivacyOptions() = ConsentUtils.showPrivacyOptionsForm(this) {}

    fun openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun onAdsRemovedChanged(removed: Boolean) {
        if (removed) {
            getAdsFragment().hideAd()
            // A false value changes nothing; this class never shows the ad or the menu item again.
            getNavigationView().menu.findItem(getRemoveAdsItemId()).isVisible = false
        }
    }

    companion object {
        private const val PRODUCT_REMOVE_ADS = "remove_ads"
    }
}
