package com.elvazo.ltadsdk.impl

import android.location.Location

/** Receives the fix LocationStarter asks for (LocationListenerImpl has stored it already). */
object LocationProvider : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("location update=$location")
    }
}

/** Whether the SDK asks for location updates at all. */
object LocationConfig {
    var enabled = true
}
