/*
 * Forwards every broadcast it receives to the listener given at construction, without reading the
 * intent; with a null listener, broadcasts are dropped.
 */
package com.obnonor.videolibrary.inapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    private final BroadcastListener listener;

    public IabBroadcastReceiver(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.listener != null) {
            this.listener.onBroadcastReceived();
        }
    }

    public interface BroadcastListener {
        /**
         * The callback gets no intent data, only the fact that a broadcast came in.
         */
        void onBroadcastReceived();
    }
}
