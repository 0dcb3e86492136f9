package com.sydalix.sagame.push

/**
 * Receives what the push channels deliver, through PushManager.
 */
interface PushEventListener {
    fun onTokenReceived(channel: String, token: String)

    fun onMessageReceived(channel: String, title: String?, body: String?, extras: Map<String, String>?)

    fun onNotificationArrived(channel: String, title: String?, body: String?, extras: Map<String, String>?)

    fun onNotificationClicked(channel: String, extras: Map<String, String>?)
}
