/*
 * Obtains the Huawei push token, turns HMS push delivery on or off, and reports tokens to
 * PushManager. init must run first, because it stores the Application that the token fetch, the
 * prefs and the HMS messaging calls all read. The on/off state is kept in SharedPreferences and
 * changes only when HMS reports success, and getPushStatus reads that stored value.
 */
package com.sydalix.sagame.push.huawei

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.sydalix.sagame.push.PushManager
import com.sydalix.sagame.push.PushProvider

/**
 * 华为推送 Provider。
 * Token 获取：读取 AGConnect 配置中的 client/app_id，再调用 getToken(appId, "HCM")。
 */
class HuaweiPushProvider : PushProvider {

    override val channel: String = "huawei"

    /**
     * Set by init; every member that reads it throws until then.
     */
    private var app: Application? = null

    /**
     * Lazy, so the Application is first read on first use, which must come after init.
     */
    private val prefs: SharedPreferences by lazy {
        app!!.getSharedPreferences("push_huawei_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Defaults to true when no toggle has succeeded yet.
     */
    private val isPushEnabled: Boolean get() = prefs.getBoolean("push_enabled", true)

    private fun setPushEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("push_enabled", enabled).apply()
    }

    override fun init(application: Application) {
        app = application
        getToken { token -> onNewToken(token) }
    }

    /**
     * Runs the blocking getToken call on a new thread, so the callback runs on that thread. A
     * blank token or any failure produces no callback; a failure only writes a log line.
     */
    override fun getToken(callback: (String) -> Unit) {
        Thread {
            try {
                val appId = AGConnectServicesConfig.fromContext(app!!).getString("client/app_id")
                val token = HmsInstanceId.getInstance(app!!).getToken(appId, "HCM")
                if (!token.isNullOrBlank()) {
                    callback.invoke(token)
                }
            } catch (t: Throwable) {
                Log.e("HuaweiPush", "getToken 失败", t)
            }
        }.start()
    }

    override fun onNewToken(token: String) {
        PushManager.onTokenReceived(channel, token)
    }

    /**
     * Answers at once from the stored flag, without asking HMS.
     */
    override fun getPushStatus(callback: (Boolean) -> Unit) {
        callback.invoke(isPushEnabled)
    }

    override fun turnOffPush(callback: (Boolean) -> Unit) {
        val messaging = HmsMessaging.getInstance(app!!)
        // The flag changes only on success, and the callback receives the success result either
        // way.
        messaging.turnOffPush().addOnCompleteListener { task ->
            if (task.isSuccessful) setPushEnabled(false)
            callback.invoke(task.isSuccessful)
        }
    }

    override fun turnOnPush(callback: (Boolean) -> Unit) {
        val messaging = HmsMessaging.getInstance(app!!)
        messaging.turnOnPush().addOnCompleteListener { task ->
            if (task.isSuccessful) setPushEnabled(true)
            callback.invoke(task.isSuccessful)
        }
    }
}
