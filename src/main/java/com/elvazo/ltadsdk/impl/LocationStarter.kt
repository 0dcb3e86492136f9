/*
 * Starts location updates when invoked as a function. It checks the config's location switch, the
 * system location setting, the location permissions and the main process, then registers one
 * LocationListenerImpl wrapping action.
 */
package com.elvazo.ltadsdk.impl

import android.Manifest
import android.location.Location
import android.os.Build
import android.provider.Settings

class LocationStarter(val action: (Location?) -> Unit) : () -> Unit {
    override fun invoke() {
        val l = action
        // Only an explicit false stops here, so a missing config or controller continues.
        if (ConfigHolder.getConfig()?.controller?.isCanUseLocation == false) return

        // API 28 and later ask LocationManager directly, while older versions read the
        // LOCATION_MODE setting and treat a missing context as off.
        val locEnabled = if (Build.VERSION.SDK_INT >= 28) {
            LocationHolder.locationManager?.isLocationEnabled ?: false
        } else {
            val ctx = LocationHolder.contextReference?.get()
            ctx != null && Settings.Secure.getInt(
                ctx.contentResolver, Settings.Secure.LOCATION_MODE, 0
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
        if (!locEnabled || LocationHolder.locationManager == null) return

        val ctx = LocationHolder.contextReference?.get() ?: return

        val hasFine = PermissionChecker.check(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == 0
        val hasCoarse = PermissionChecker.check(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == 0
        if (!(hasFine || hasCoarse)) return

        if (!AppContextHolder.isMainProcess()) return

        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("startLocation")
        }

        LocationHolder.locationListener = LocationListenerImpl(l)

        try {
            // Registers only the first enabled provider, gps before network, with 5 s and 10 m
            // limits. Any error thrown while requesting is only logged.
            val providers = listOf("gps", "network")
            var firstDone = false
            val enabled = ArrayList<String>()
            for (p in providers) {
                if (LocationHolder.locationManager!!.isProviderEnabled(p)) {
                    enabled.add(p)
                }
            }
            for (p in enabled) {
                if (!firstDone) {
                    LocationHolder.locationManager!!.requestLocationUpdates(
                        p, 5 * 1000L, 10f, LocationHolder.locationListener!!
                    )
                    firstDone = true
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logAlways("权限不足: ${e.message}")
        }
    }

}
