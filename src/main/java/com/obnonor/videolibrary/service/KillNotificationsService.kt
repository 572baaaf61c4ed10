/*
 * Runs as a sticky service that reacts when the user swipes the app's task away. It clears app
 * state through AppCleaner, cancels the notification whose id is held in the companion object, and
 * then stops itself. Each step has its own try/catch, so a failure is logged and the later steps
 * still run.
 */
package com.obnonor.videolibrary.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import unnamed.AppCleaner
import unnamed.Logger

//This is the service that listens a task deletion
class KillNotificationsService : Service() {

    inner class LocalBinder : Binder()

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed, so it is still running
     * when the task is removed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = START_STICKY

    override fun onTaskRemoved(rootIntent: Intent) {
        try {
            AppCleaner.clear()
        } catch (ex: Exception) {
            Logger.logException(ex)
        }

        try {
            val notificationManager =
                (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

            notificationManager.cancel(notificationId)
        } catch (ex: Exception) {
            Logger.logException(ex)
        }

        try {
            stopSelf()
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    companion object {

        /**
         * Only a notification posted under this same id is cancelled in onTaskRemoved.
         */
        var notificationId = 1400678
    }
}
