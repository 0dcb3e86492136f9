package com.sy.adsdk.plugin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sy.adsdk.internal.Logger2
import com.sy.adsdk.internal.PluginRegistry
import com.sy.adsdk.plugin.runtime.PluginReceiver

internal class StubBroadcastReceiver() : BroadcastReceiver() {

    /**
     * Routes a broadcast to a plugin receiver named by the extras "plugin_key" and
     * "plugin_receiver_name".
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        try {
            val pluginReceiverName = intent.getStringExtra("plugin_receiver_name")
            val pluginKey = intent.getStringExtra("plugin_key")
            Logger2.instance.log("pluginKey=$pluginKey, pluginReceiverName=$pluginReceiverName")
            // If either extra is missing or empty, handling ends silently.
            if (TextUtils.isEmpty(pluginKey) || TextUtils.isEmpty(pluginReceiverName)) {
                return
            }
            val plugin = PluginRegistry.instance.getPlugin(pluginKey!!)
            if (plugin == null) {
                Logger2.instance.log("not found plugin key=$pluginKey")
                return
            }
            val receiverName = pluginReceiverName!!
            // The class must be listed in the plugin's receiverInfos before it is loaded.
            if (plugin.receiverInfos[receiverName] == null) {
                Logger2.instance.log("not found receiverInfo key=$pluginKey")
                return
            }
            val pluginClassLoader = plugin.dexLoader
            if (pluginClassLoader == null) {
                Logger2.instance.log("not found pluginClassLoader key=$pluginKey")
                return
            }
            // Loaded through the plugin's own class loader; load, instantiation or cast failures
            // are logged below.
            pluginClassLoader.loadClass(receiverName).newInstance() as PluginReceiver
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }
}
