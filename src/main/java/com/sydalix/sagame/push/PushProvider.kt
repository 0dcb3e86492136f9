package com.sydalix.sagame.push

import android.app.Application

/**
 * One push channel (a phone maker's push service) as PushManager drives it.
 */
interface PushProvider {
    val channel: String

    fun init(application: Application)

    fun getToken(callback: (String) -> Unit)

    fun onNewToken(token: String)

    fun getPushStatus(callback: (Boolean) -> Unit)

    fun turnOffPush(callback: (Boolean) -> Unit)

    fun turnOnPush(callback: (Boolean) -> Unit)
}
