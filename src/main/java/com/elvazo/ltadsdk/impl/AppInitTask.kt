package com.elvazo.ltadsdk.impl

import android.app.Application
import android.content.Context
import android.location.LocationManager
import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.core.download.SYDownloadManager
import java.lang.ref.SoftReference

/**
 * Runs startup setup when invoked: it records screen density, starts the download manager,
 * prepares location state with a throttled update and registers a DeepLinkOpener. The steps run in
 * order inside one try block, so a throw in any step skips the steps after it. The task always
 * returns null.
 */
open class AppInitTask(val application:Application, val initConfig:SYAdInitConfig):() -> Any? {
    override fun invoke(): Any? {
        try {
            val metrics = application.resources.displayMetrics
            if (metrics != null) {
                val density = application.resources.displayMetrics.density
                SdkLogger.logIfEnabled("density=$density");
                // Only the first recorded density is kept; later invocations leave a non-zero
                // value alone.
                if (ScreenUtils2.density == 0f) {
                    ScreenUtils2.density = density
                }
            }

            val config = DownloadConfig()
            config.allowShowNotify = initConfig.allowShowNotification
            SYDownloadManager.instance.init(application, config)

            val context: Context = application
            LocationHolder.contextReference = SoftReference(context)
            LocationHolder.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val provider = LocationProvider
            // request a location update at most once every ten minutes
            if (LocationConfig.enabled && System.currentTimeMillis() - LocationHolder.lastUpdateTime >= 600000) {
                // The timestamp is set before scheduling, so calls inside the window skip the
                // update even if scheduling throws.
                LocationHolder.lastUpdateTime = System.currentTimeMillis()
                try {
                    TaskScheduler.runOnWorkerPool(LocationStarter(provider))
                } catch (throwable: Throwable) {
                    SdkLogger.logException(throwable)
                }
            }

            InitCallbackRegistry.callback = DeepLinkOpener(this)
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
        return null
    }
}
