/*
 * Starts LauncherService once the device reports that booting has completed, and ignores any other
 * broadcast delivered to this receiver.
 */
package com.sydalix.flaotingwindow.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LauncherReceiver : BroadcastReceiver() {
    companion object {
        const val bootCompletedAction = "android.intent.action.BOOT_COMPLETED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == bootCompletedAction) {
            context.startService(Intent(context, LauncherService::class.java))
        }
    }
}
