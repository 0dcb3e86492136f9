package com.sydalix.sagame

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.sydalix.flaotingwindow.service.LauncherService

/**
 * Keeps the process alive while the app is in the background: LauncherService runs from the moment no
 * activity of the app is started until one is started again.
 */
object AppKeepAliveManager {
    private const val TAG = "AppKeepAliveManager"
    private var startedActivities = 0
    private var initialized = false

    fun init(application: Application) {
        if (initialized) return
        initialized = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) {
                    application.stopService(Intent(application, LauncherService::class.java))
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0 && !activity.isChangingConfigurations) {
                    Log.d(TAG, "app in background, keeping it alive")
                    try {
                        application.startService(Intent(application, LauncherService::class.java))
                    } catch (e: IllegalStateException) {
                        Log.w(TAG, "cannot start LauncherService: ${e.message}")
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
