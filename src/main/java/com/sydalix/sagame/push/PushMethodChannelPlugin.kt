/*
 * Bridges the push manager to Dart over a method channel. On attach it installs itself as the
 * manager's listener and turns each push event into a call to Dart, and it answers Dart's token,
 * status, on and off requests from the manager. Every call into Dart and every deferred reply is
 * posted to the main looper, because provider callbacks may come from any thread. Detaching clears
 * both the handler and the listener, so later events are dropped.
 */
package com.sydalix.sagame.push

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PushMethodChannelPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Null before attach and after detach; the listener reads it with a safe call, so late events
     * are ignored.
     */
    private var channel: MethodChannel? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "com.sydalix.sagame/push")
        channel!!.setMethodCallHandler(this)

        // Overwrites any listener already set on the shared manager.
        PushManager.listener = object : PushEventListener {

            override fun onTokenReceived(channel: String, token: String) {
                mainHandler.post {
                    // The qualified name is needed because the string parameter named channel
                    // shadows this field.
                    this@PushMethodChannelPlugin.channel?.invokeMethod(
                        "onPushTokenReceived",
                        mapOf(
                            "channel" to channel,
                            "token" to token
                        )
                    )
                }
            }

            override fun onMessageReceived(channel: String, title: String?, body: String?, extras: Map<String, String>?) {
                mainHandler.post {
                    // Null title and body become empty strings and null extras an empty map, so
                    // Dart always receives non-null values.
                    this@PushMethodChannelPlugin.channel?.invokeMethod(
                        "onPushMessageReceived",
                        mapOf(
                            "channel" to channel,
                            "title" to (title ?: ""),
                            "body" to (body ?: ""),
                            "extras" to (extras ?: emptyMap<String, String>())
                        )
                    )
                }
            }

            override fun onNotificationArrived(channel: String, title: String?, body: String?, extras: Map<String, String>?) {
                mainHandler.post {
                    this@PushMethodChannelPlugin.channel?.invokeMethod(
                        "onNotificationArrived",
                        mapOf(
                            "channel" to channel,
                            "title" to (title ?: ""),
                            "body" to (body ?: ""),
                            "extras" to (extras ?: emptyMap<String, String>())
                        )
                    )
                }
            }

            override fun onNotificationClicked(channel: String, extras: Map<String, String>?) {
                mainHandler.post {
                    this@PushMethodChannelPlugin.channel?.invokeMethod(
                        "onNotificationClicked",
                        mapOf(
                            "channel" to channel,
                            "extras" to (extras ?: emptyMap<String, String>())
                        )
                    )
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the listener as well stops the manager from forwarding events to a channel that
        // no longer exists.
        channel?.setMethodCallHandler(null)
        channel = null
        PushManager.listener = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPushToken" -> {
                // Both are null until the first non-blank token arrives, and in that case Dart
                // receives null.
                val cachedToken = PushManager.cachedToken
                val cachedChannel = PushManager.cachedChannel
                if (cachedToken != null && cachedChannel != null) {
                    result.success(
                        mapOf(
                            "channel" to cachedChannel,
                            "token" to cachedToken
                        )
                    )
                } else {
                    result.success(null)
                }
            }
            "turnOnPush" -> {
                // The manager's guard allows at most one answer per request. The reply is posted
                // to the main thread, since the provider may call back from another thread.
                PushManager.turnOnPush { success ->
                    mainHandler.post {
                        result.success(success)
                    }
                }
            }
            "turnOffPush" -> {
                PushManager.turnOffPush { success ->
                    mainHandler.post {
                        result.success(success)
                    }
                }
            }
            "getPushStatus" -> {
                PushManager.getPushStatus { isOn ->
                    mainHandler.post {
                        result.success(isOn)
                    }
                }
            }
            else -> result.notImplemented()
        }
    }
}
