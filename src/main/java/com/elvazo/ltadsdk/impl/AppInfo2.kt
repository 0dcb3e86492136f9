/*
 * Tracks whether the app is visible by counting started activities in
 * AppContextHolder.mainProcessFlag. A step from 0 to 1 records a start time and runs
 * AppForegroundNotifier; a step from 1 to 0 adds the elapsed time to lastTick and runs
 * AppBackgroundNotifier. While ConfigHolder.started is set, resumes start a session task at most
 * once per ten minutes. Each handler catches its own errors so that they stay inside the callback.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

class AppInfo2: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            activity.javaClass.name.also{
                // The match is on a substring of the class name, so a WXEntryActivity under any
                // package ending in wxapi triggers WxEntryCallback.
                if (it.contains("wxapi.WXEntryActivity")){
                    SdkLogger.logIfEnabled("小程序跳转回调")
                    SdkUtils.runSafely(WxEntryCallback(activity))
                }
            }
        }catch (t: Throwable){
        }
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            AppContextHolder.trackingEnabled = false
            val mActivityStartCount = ++AppContextHolder.mainProcessFlag
            SdkLogger.logIfEnabled("onActivityStarted activity=$activity, mActivityStartCount=$mActivityStartCount")
            // Only the first started activity counts as a switch to the foreground; later starts
            // while another activity is visible skip this block.
            if (mActivityStartCount == 1) {
                AppContextHolder.mainProcess = true
                // A start time set earlier is kept; onActivityStopped zeroes it, so each visible
                // span is timed anew.
                if (AppContextHolder.startTime == 0L) {
                    AppContextHolder.startTime = SystemClock.elapsedRealtime()
                }
                SdkLogger.logIfEnabled("onAppForeground")
                AppContextHolder.activeCount += 1
                SdkUtils.runSafely(AppForegroundNotifier)
            }
            activity.javaClass.name.also {
                if (it.contains("AdLPageActivity")){
                    SdkUtils.runSafely(AdLandingPageCallback)
                }
            }
            // Runs for every started activity, not just the first.
            SdkUtils.runSafely(ActivityStartCallback(activity))
        }catch (t: Throwable){
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            if (ConfigHolder.started){
                // 间隔至少10分钟
                if ((System.currentTimeMillis() - LocationHolder.lastSessionTime) >= (10*60*1000L)){
                    // The timestamp is stored before posting, so a failed post still waits the
                    // full interval.
                    LocationHolder.lastSessionTime = System.currentTimeMillis()
                    try {
                        TaskScheduler.postOnMain(SessionCoroutine(null))
                    }catch (t: Throwable){
                        SdkLogger.logException(t)
                    }
                }
            }
        }catch (t: Throwable){
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        try {
            val mActivityStartCount = --AppContextHolder.mainProcessFlag
            SdkLogger.logIfEnabled("onActivityStopped activity=$activity, mActivityStartCount=$mActivityStartCount")
            // The app goes to the background only when the last started activity stops; for
            // example, two started and one stopped leaves 1 and does nothing.
            if (mActivityStartCount == 0) {
                AppContextHolder.mainProcess = false
                AppContextHolder.foregroundCount++
                when {
                    // Example: a startTime of 1000 ms and a current time of 6000 ms adds 5000 ms
                    // to lastTick; a zero startTime adds nothing.
                    AppContextHolder.startTime > 0L -> AppContextHolder.lastTick += SystemClock.elapsedRealtime() - AppContextHolder.startTime
                }
                AppContextHolder.startTime = 0L
                SdkLogger.logIfEnabled("onAppBackground mLifecycleMap=${AppContextHolder.lifecycleListeners}")
                SdkUtils.runSafely(AppBackgroundNotifier)
            }
        }catch (t: Throwable){
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        try {
            if (SdkLogger.enabled){
                SdkLogger.logIfEnabled("onActivityDestroyed activity=$activity")
            }
            SdkUtils.runSafely(ActivityDestroyCallback(activity))
        }catch (t: Throwable){
        }
    }
}
