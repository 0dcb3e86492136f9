package xyz.calretra.calretra_sdk.manager

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.calretra_sdk.data.AMPSChannels

/**
 * Sends the AMPS events to Dart on the sdk channel. Every event name carries its ad type's prefix, so
 * Dart tells them apart on one channel.
 */
class AMPSEventManager private constructor() {
    private var channel: MethodChannel? = null

    fun init(messenger: BinaryMessenger?) {
        channel = messenger?.let { MethodChannel(it, AMPSChannels.AMPS_SDK_INIT) }
    }

    fun sendMessageToFlutter(method: String, args: Any?) {
        AMPSSDKInitManagerKt.mainHandler.post { channel?.invokeMethod(method, args) }
    }

    companion object {
        private val sInstance by lazy { AMPSEventManager() }

        @JvmStatic
        fun getInstance(): AMPSEventManager = sInstance
    }
}
