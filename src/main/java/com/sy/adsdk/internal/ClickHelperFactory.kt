/*
 * Runs setup when invoked as a no-argument function. It records the screen density, starts the
 * download manager with the notification setting from the init config, and stores the application
 * context and location manager for location use. It may also start a location request on the UI
 * thread, and finally installs a ClickHelper built from this factory. Any failure is logged, and
 * invoke always returns null.
 */
package com.sy.adsdk.internal

import android.app.Application
import android.content.Context
import android.location.LocationManager
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.core.download.SYDownloadManager
import java.lang.ref.SoftReference
import kotlin.jvm.functions.Function0

class ClickHelperFactory(private val application: Application, private val initConfig: SYAdInitConfig) : Function0<Any?> {

    override fun invoke(): Any? {
        try {
            if (application.resources.displayMetrics != null) {
                val density = application.resources.displayMetrics.density
                Logger.instance.log("density=$density")
                // Density is written only while it is still 0, so a value set earlier is kept.
                if (DisplayConstants.density == 0f) {
                    DisplayConstants.density = density
                }
            }
            // 初始化中使用
            val downloadConfig = DownloadConfig()
            downloadConfig.allowShowNotification = initConfig.allowShowNotification
            SYDownloadManager.getInstance().init(application, downloadConfig)

            val context = application
            LocationHolder.contextRef = SoftReference(context)
            LocationHolder.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val callback = LocationCallbacks.getInstance()
            // A location request starts only when allowed and at least 600000 ms (ten minutes)
            // have passed since the last one. The time is stamped before starting, so even a
            // failed start waits out the interval.
            if (AdSdkConfigHolder.allowLocation && System.currentTimeMillis() - LocationHolder.lastRequestTime >= 600000L) {
                LocationHolder.lastRequestTime = System.currentTimeMillis()
                try {
                    val task = LocationStarter(callback)
                    TaskScheduler.runOnUiThread(task)
                } catch (t: Throwable) {
                    Logger.instance.logException(t)
                }
            }
            ClickHelperHolder.clickHelper = ClickHelper(this)
        } catch (t: Throwable) {
            Logger.instance.logException(t)
        }
        return null
    }
}
