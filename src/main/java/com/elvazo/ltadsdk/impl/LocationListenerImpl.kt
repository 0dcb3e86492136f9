/*
 * Handles a location fix. It stores a copy as an SYLocation in LocationHolder.cached and passes
 * the raw Location to the optional callback. It then removes whatever listener LocationHolder
 * holds from the held location manager. The other LocationListener callbacks do nothing.
 */
package com.elvazo.ltadsdk.impl

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import com.elvazo.ltadsdk.api.SYLocation

class LocationListenerImpl(val callback: ((Location?) -> Unit)?) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // Exceptions are logged. If the callback throws, the listener removal below does not run.
        runCatching {
            val loc = SYLocation()
            loc.latitude = location.latitude
            loc.longitude = location.longitude
            loc.locationTime = location.time
            // The provider is always set to 4, whatever Location.provider says.
            loc.provider = 4
            LocationHolder.cached = loc
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("location=$location")
            }
            callback?.invoke(location)
            // A single fix is enough, stop further updates
            val listener = LocationHolder.locationListener
            if (listener != null) {
                LocationHolder.locationManager?.removeUpdates(listener)
            }
        }.onFailure { SdkLogger.logException(it) }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onFlushComplete(requestCode: Int) {
    }
}
