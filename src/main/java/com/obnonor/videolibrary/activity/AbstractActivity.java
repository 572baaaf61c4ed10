/*
 * Adds in-app purchase handling on top of the banner and rewarded-ad base activity. It keeps a
 * PurchaseHelper and an IabBroadcastReceiver, offers each activity result to the helper before the
 * default handling, and releases both in onDestroy. setContentView also binds the layout's
 * coordinatorLayout.
 */
package com.obnonor.videolibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;

import com.obnonor.videolibrary.inapp.IabBroadcastReceiver;

import unnamed.PurchaseHelper;
import unnamed.R;

public abstract class AbstractActivity extends AbstractBannerAppCompatActivity implements IabBroadcastReceiver.BroadcastListener {

    private PurchaseHelper iabHelper;
    private IabBroadcastReceiver broadcastReceiver;

    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // The snackbar is dropped on every new layout, so none tied to the previous view tree is
        // reused.
        snackbar = null;
    }

    protected void disposePurchaseHelper() {
        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            }catch (IllegalArgumentException e) {
               // We don't care !
            }
        }
        // Cleared even when dispose throws, so a later call, such as the one in onDestroy, does
        // nothing.
        iabHelper = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposePurchaseHelper();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pass on the activity result to the helper for handling
        if(iabHelper == null) {
            return;
        }
        // A false result means the helper did not claim this request, so the activity's normal
        // result handling runs.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
