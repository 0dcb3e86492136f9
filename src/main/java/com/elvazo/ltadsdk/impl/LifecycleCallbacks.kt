package com.elvazo.ltadsdk.impl

import android.app.Activity

/**
 * Hand activity events on to the app lifecycle listeners (AppContextHolder.lifecycleListeners).
 */
class WxEntryCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        AppContextHolder.lifecycleListeners.forEach { it.onMiniProgramResp(activity.intent) }
    }
}

object AdLandingPageCallback : () -> Unit {
    override fun invoke() {
        AppContextHolder.lifecycleListeners.forEach { it.onAdLPageStarted() }
    }
}

class ActivityStartCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        AppContextHolder.lifecycleListeners.forEach { it.onActivityStarted(activity) }
    }
}

class ActivityDestroyCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        AppContextHolder.lifecycleListeners.forEach { it.onActivityDestroyed(activity) }
    }
}

/**
 * A new app session (at most every ten minutes while the SDK runs) is reported.
 */
class SessionCoroutine(private val params: EventParams?) : () -> Unit {
    override fun invoke() {
        EventReporter.holder.getInstance().reportEvent("sdk_app_session", params ?: EventParams())
    }
}
