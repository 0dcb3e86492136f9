/*
 * Holds a Flutter MethodChannel and a weak reference to an Activity, both set by setup. It sends
 * named events to Dart by running channel calls on that Activity's UI thread. Using the object
 * before setup throws UninitializedPropertyAccessException.
 */
package com.sydalix.gmcg_flutter.utils

import android.app.Activity

import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

object StatUtils {
    lateinit var channel: MethodChannel
    lateinit var weakActivity: WeakReference<Activity>
    fun setup(channel: MethodChannel, activity: Activity) {
        this.channel = channel
        weakActivity = WeakReference(activity)
    }

    fun invokeOnUiThread(method: String, json: Map<String, Any>? = null) {
        // When the Activity has been garbage-collected, get() returns null and the event is
        // silently dropped.
        weakActivity.get()?.runOnUiThread {
            invokeChannelMethod(method, json)
        }
    }

    fun onEvent(event: String) {
        // The event name becomes the method name, and no arguments are sent.
        invokeOnUiThread(event)
    }

    private fun invokeChannelMethod(method: String, json: Map<String, Any>?) {
        channel.invokeMethod(method, json)
    }
}
