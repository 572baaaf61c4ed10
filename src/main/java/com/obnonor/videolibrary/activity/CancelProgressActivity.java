package com.obnonor.videolibrary.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.obnonor.videolibrary.service.KillNotificationsService;

import unnamed.NotificationCanceller;

/**
 * Has no UI. It runs NotificationCanceller, cancels the notification with
 * KillNotificationsService's notificationId, then finishes at once.
 */
public class CancelProgressActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new NotificationCanceller(getApplicationContext(), null).cancel();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(KillNotificationsService.Companion.getNotificationId());

        finish();
    }
}
