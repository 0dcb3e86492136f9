package com.sydalix.flaotingwindow.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

/**
 * Keeps the app's process running while the floating queue window is out (started on boot and when the app
 * goes to the background; stopped when the window is tapped or closed).
 */
class LauncherService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "started")
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val TAG = "LauncherService"
    }
}
