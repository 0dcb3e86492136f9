/*
 * Receives HMS push callbacks and passes tokens and messages to PushManager under the "huawei"
 * channel.
 */
package com.sydalix.sagame.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.sydalix.sagame.push.PushManager

/**
 * 华为推送消息服务。
 */
class HuaweiMessageService : HmsMessageService() {

    /**
     * Goes through the registered HuaweiPushProvider when PushManager has one, and otherwise
     * reports to PushManager directly. Both paths end in PushManager.onTokenReceived with channel
     * huawei.
     */
    override fun onNewToken(token: String) {
        val provider = PushManager.findProvider("huawei") as? HuaweiPushProvider
            ?: run { PushManager.onTokenReceived("huawei", token); return }
        provider.onNewToken(token)
    }

    /**
     * Title and body are null when the message carries no notification part; the data payload is
     * passed as extras.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        PushManager.onMessageReceived(
            channel = "huawei",
            title = message.notification?.title,
            body = message.notification?.body,
            extras = message.dataOfMap
        )
    }
}
