/*
 * Listener for app and activity lifecycle events, registered through IHostService.addAppLifecycle
 * and removed through removeAppLifecycle.
 */
package com.elvazo.ltadsdk.api.internal

import android.app.Activity
import android.content.Intent

interface IAppLifecycle{
    /**
     * 广告落地页已经可见，可以做做一些统计。
     */
    fun onAdLPageStarted()
    fun onAppBackground(curMs: Int, duration: Long)
    fun onAppForeground(leaveBackgroundDuration: Int)
    fun onMiniProgramResp(intent: Intent?)

    fun onActivityDestroyed(activity: Activity)

    fun onActivityStarted(activity: Activity)
    /**
     * Gives every callback an empty body, so a subclass overrides only the events it needs instead
     * of all six.
     */
    abstract class Wrapper : IAppLifecycle {
        override fun onAdLPageStarted() {}
        override fun onAppBackground(curMs: Int, duration: Long) {}
        override fun onAppForeground(leaveBackgroundDuration: Int) {}
        override fun onMiniProgramResp(intent: Intent?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {
        }
    }
}
