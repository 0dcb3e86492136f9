package com.elvazo.ltadsdk.impl

import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * Forwards Application-level ComponentCallbacks to the listeners registered in
 * AppContextHolder.configListeners.
 */
class ComponentCallbackDispatcher : ComponentCallbacks {

    /** Config change: forward to all registered listeners with the new Configuration. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        SdkLogger.logIfEnabled("newConfig=$newConfig")
        // A listener that throws stops delivery to the ones after it, because nothing here catches
        // the exception.
        for (listener in AppContextHolder.configListeners) {
            listener.onConfigurationChanged(newConfig)
        }
    }

    /** Low-memory callback: forward to all registered listeners. */
    override fun onLowMemory() {
        // A listener that throws stops delivery to the rest.
        for (listener in AppContextHolder.configListeners) {
            listener.onLowMemory()
        }
    }
}
