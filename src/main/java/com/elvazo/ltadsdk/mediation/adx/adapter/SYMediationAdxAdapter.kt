/*
 * Starts the Adx side of the SDK once and builds an ad loader for each code config by its adType.
 * init returns at once if AdLoaderManager.isInited is set; otherwise it registers an
 * AdxInitCallback with PluginManager, stores the config in AdLoaderManager and runs AppInitTask on
 * the worker pool. The finally block sets isInited even when setup fails, so a later init call
 * does nothing. generateAdLoader maps adType 1 to 6 to a loader class and gives null for any other
 * value.
 */
package com.elvazo.ltadsdk.mediation.adx.adapter

import android.app.Application
import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.mediation.AdnAdapter
import com.elvazo.ltadsdk.api.mediation.AdnBaseAdLoader
import com.elvazo.ltadsdk.impl.AdLoaderManager
import com.elvazo.ltadsdk.impl.AdxInitCallback
import com.elvazo.ltadsdk.impl.AdxInterstitialAdLoader
import com.elvazo.ltadsdk.impl.AppInitTask
import com.elvazo.ltadsdk.impl.BannerAdLoader
import com.elvazo.ltadsdk.impl.FeedExpressMediationLoader
import com.elvazo.ltadsdk.impl.NativeAdxLoader
import com.elvazo.ltadsdk.impl.PluginManager
import com.elvazo.ltadsdk.impl.RewardAdxLoader
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.SplashAdLoader
import com.elvazo.ltadsdk.impl.TaskScheduler

class SYMediationAdxAdapter : AdnAdapter {
    override fun getAdnType(): Int {
        return 0
    }

    override fun getSdkVersion(): String {
        return "2.4.7.3"
    }

    override fun init(context: Application?, config: SYAdInitConfig, callback: SYAdSdkInitCallback?) {
        // An early return also skips the callback, so a second caller hears neither success nor
        // failure.
        if (AdLoaderManager.isInited) {
            return
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("syadx begin init")
        }
        if (context == null) {
            throw IllegalArgumentException("Context is null, please check.")
        }
        if (config == null) {
            throw IllegalArgumentException("SYAdInitConfig is null, please check.")
        }
        try {
            PluginManager.addBizListener("yltmbadv2", AdxInitCallback(context, config))
            AdLoaderManager.initConfig = config
            // The rest of setup runs on the worker pool, so init returns before it completes; the
            // callback hears of success once it has run.
            TaskScheduler.runOnWorkerPool { AppInitTask(context, config).invoke(); callback?.onSuccess() }
        } catch (e: Exception) {
            SdkLogger.logException(e)
            // Only exceptions from registering or scheduling reach here; anything thrown inside
            // the worker task does not.
            callback?.onFail(AdError.ERROR_START_FAIL_UNKNOWN.first, AdError.ERROR_START_FAIL_UNKNOWN.second)
        } finally {
            AdLoaderManager.isInited = true
        }


    }
    override fun unInit(context: Application?) {
    }
    override fun generateAdLoader(adConfig: AdCodeConfig): AdnBaseAdLoader? {
        // Example: adType 4 yields AdxInterstitialAdLoader, while 0 or 7 yields null.
        return if (adConfig.adType == 2) {
            SplashAdLoader(adConfig)
        } else if (adConfig.adType == 4) {
            AdxInterstitialAdLoader(adConfig)
        } else if (adConfig.adType == 5) {
            RewardAdxLoader(adConfig)
        } else if (adConfig.adType == 1) {
            FeedExpressMediationLoader(adConfig)
        } else if (adConfig.adType == 3) {
            BannerAdLoader(adConfig)
        } else if (adConfig.adType == 6) {
            NativeAdxLoader(adConfig)
        } else {
            null
        }
    }
}
