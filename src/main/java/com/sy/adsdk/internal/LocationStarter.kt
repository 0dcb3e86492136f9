/*
 * Starts location updates for a callback only when every precondition holds, and any failed check
 * returns silently. The controller, if present, must allow location and location services must be
 * on. LocationHolder must hold a manager and a live context, fine or coarse permission must be
 * granted, and AppContextHolder.locationAllowed must be set. It then stores a
 * LocationUpdateListener wrapping the callback in LocationHolder and requests updates from the
 * first enabled provider, GPS before network.
 */
package com.sy.adsdk.internal

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

class LocationStarter(
    private val callback: (Location) -> Unit
) : () -> Unit {
    override fun invoke() {
        val controller = InitConfigHolder.config?.getController()
        // A null controller does not block location.
        if (controller != null && !controller.isCanUseLocation()) return
        // API 28 and up ask LocationManager directly. Older versions read LOCATION_MODE, where 0
        // means off and a missing setting defaults to 0.
        if (Build.VERSION.SDK_INT >= 28) {
            val isLocationEnabled = (LocationHolder.locationManager?.isLocationEnabled()) ?: false
            if (!isLocationEnabled) return
        } else {
            val ctx = LocationHolder.contextRef?.get() ?: return
            val mode = Settings.Secure.getInt(
                ctx.getContentResolver(), Settings.Secure.LOCATION_MODE,
                0
            )
            if (mode == 0) return
        }
        if (LocationHolder.locationManager == null) return
        val ctx = LocationHolder.contextRef?.get()
        if (ctx == null) {
            return
        }
        val granted = PermissionUtils.checkSelfPermission(
            ctx, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || PermissionUtils.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) return
        if (!AppContextHolder.locationAllowed) return
        if (Logger.enabled) {
            Logger.log("startLocation")
        }
        LocationHolder.locationListener = LocationUpdateListener(this.callback)
        try {
            // Providers are checked in the order GPS, then network, and the flag limits the
            // request to the first enabled one, with a 5000 ms minimum interval and a 10 m minimum
            // distance. If none is enabled, the listener is stored but nothing is requested.
            val enabledProviders = listOf(
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER
            ).filter { provider ->
                LocationHolder.locationManager!!.isProviderEnabled(provider)
            }
            // 只对第一个可用的定位源请求更新
            var requested = false
            for (provider in enabledProviders) {
                if (!requested) { // minTime set 5 秒
                    LocationHolder.locationManager!!.requestLocationUpdates(
                        provider, 5000L,
                        10f, LocationHolder.locationListener!!
                    )
                }
                requested = true
            }
        } catch (t: Throwable) {
            // Any failure during the request, such as a permission error, is only logged at debug
            // level.
            Logger.debug("权限不足: " + t.message)
        }
    }
}
