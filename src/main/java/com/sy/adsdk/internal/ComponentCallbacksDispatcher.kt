/*
 * Forwards system configuration changes and low-memory notices to each listener in
 * AppContextHolder.configListeners, in that collection's iteration order, and logs configuration
 * changes first.
 */
package com.sy.adsdk.internal

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * 将配置变化和低内存回调分发给已注册的监听器
 */

class ComponentCallbacksDispatcher : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger.instance.log("newConfig=$newConfig")
        AppContextHolder.configListeners.forEach {
            it.onConfigurationChanged(newConfig)
        }
    }

    override fun onLowMemory() {
        AppContextHolder.configListeners.forEach {
            it.onLowMemory()
        }
    }
}
