package com.elvazo.ltadsdk.impl

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import com.elvazo.ltadsdk.api.SYLocation
import java.lang.ref.Reference

/**
 * The last known location and what is needed to update it.
 */
object LocationHolder {
    var locationManager: LocationManager? = null
    var contextReference: Reference<Context>? = null
    var locationListener: LocationListener? = null
    var lastUpdateTime = 0L
    var lastSessionTime = 0L
    @JvmField
    var cached: SYLocation? = null
    val defaultLocation: SYLocation?
        get() = cached

    fun getCached(): SYLocation? = cached
}
