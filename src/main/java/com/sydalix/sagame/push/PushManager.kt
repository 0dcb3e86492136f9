/*
 * Keeps a list of push providers and fans each status, on and off request out to all of them,
 * passing back only the first answer. Providers report tokens, messages and clicks through the
 * on-methods at the bottom. Those methods cache the latest token and forward each event to one
 * replaceable listener. Providers must be registered before init, because init only walks the list
 * as it stands.
 */
package com.sydalix.sagame.push

import android.app.Application
import android.util.Log

object PushManager {

    private const val TAG = "PushManager"

    /**
     * Holds one listener at a time, so setting it replaces the previous one. Events that arrive
     * while it is null are dropped, though tokens are still cached.
     */
    var listener: PushEventListener? = null
    var cachedToken: String? = null
        private set
    var cachedChannel: String? = null
        private set

    private val providers = mutableListOf<PushProvider>()

    /**
     * Appends without checking for duplicates, so a channel registered twice runs twice and
     * findProvider returns the earlier entry.
     */
    fun register(vararg provider: PushProvider) {
        providers.addAll(provider)
    }

    fun findProvider(channel: String): PushProvider? {
        return providers.find { it.channel == channel }
    }

    /**
     * 查询推送渠道的开关状态（只返回第一个回调的渠道结果）
     */
    fun getPushStatus(callback: (Boolean) -> Unit) {
        // Shared by every provider's callback within this one call, so only the first answer
        // reaches the caller. With two providers answering true then false, the caller sees true.
        var callbackFired = false
        for (provider in providers) {
            // A provider that throws is logged and skipped, and the loop goes on with the rest.
            runCatching {
                provider.getPushStatus { isOn ->
                    if (!callbackFired) {
                        callbackFired = true
                        callback(isOn)
                    }
                }
            }.onFailure {
                Log.e(TAG, "${provider.channel} getPushStatus 失败", it)
            }
        }
        // Checked after the loop so that an empty list still yields exactly one callback, carrying
        // false.
        if (providers.isEmpty()) {
            callback(false)
        }
    }

    /**
     * 关闭所有推送渠道通知（只返回第一个回调的渠道结果）
     */
    fun turnOffPush(callback: (Boolean) -> Unit) {
        var callbackFired = false
        for (provider in providers) {
            runCatching {
                provider.turnOffPush { success ->
                    if (!callbackFired) {
                        callbackFired = true
                        callback(success)
                    }
                }
            }.onFailure {
                Log.e(TAG, "${provider.channel} turnOffPush 失败", it)
            }
        }
        // 没有注册任何渠道时返回 false
        if (providers.isEmpty()) {
            callback(false)
        }
    }

    /**
     * 开启所有推送渠道通知（只返回第一个回调的渠道结果）
     */
    fun turnOnPush(callback: (Boolean) -> Unit) {
        var callbackFired = false
        for (provider in providers) {
            runCatching {
                provider.turnOnPush { success ->
                    if (!callbackFired) {
                        callbackFired = true
                        callback(success)
                    }
                }
            }.onFailure {
                Log.e(TAG, "${provider.channel} turnOnPush 失败", it)
            }
        }
        // 没有注册任何渠道时返回 false
        if (providers.isEmpty()) {
            callback(false)
        }
    }

    fun init(application: Application) {
        for (provider in providers) {
            runCatching {
                provider.init(application)
                Log.d(TAG, "${provider.channel} 推送初始化成功")
            }.onFailure {
                Log.e(TAG, "${provider.channel} 推送初始化失败", it)
            }
        }
    }

    fun onTokenReceived(channel: String, token: String) {
        // A blank token is ignored and leaves any earlier cached token in place.
        if (token.isBlank()) return
        Log.d(TAG, "收到 $channel token: ${token.take(20)}...")
        // Channel and token are stored together, so getPushToken always sees them as a matching
        // pair.
        cachedChannel = channel
        cachedToken = token
        listener?.onTokenReceived(channel, token)
    }

    fun onMessageReceived(channel: String, title: String?, body: String?, extras: Map<String, String>?) {
        listener?.onMessageReceived(channel, title, body, extras)
    }

    fun onNotificationClicked(channel: String, extras: Map<String, String>?) {
        listener?.onNotificationClicked(channel, extras)
    }
}
