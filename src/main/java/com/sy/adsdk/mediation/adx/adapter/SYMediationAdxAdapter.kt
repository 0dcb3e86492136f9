package com.sy.adsdk.mediation.adx.adapter

import android.app.Application
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.api.SYAdSdkInitCallback
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.mediation.AdnAdapter
import com.sy.adsdk.api.mediation.AdnBaseAdLoader
import com.sy.adsdk.internal.AdxCore
import com.sy.adsdk.internal.BannerAdLoader
import com.sy.adsdk.internal.BannerMediationAdapter
import com.sy.adsdk.internal.FeedExpressMediationAdapter
import com.sy.adsdk.internal.InterstitialMediationAdapter
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.MediationAdxRewardLoader
import com.sy.adsdk.internal.NativeAdxLoader
import com.sy.adsdk.internal.PluginManager
import com.sy.adsdk.internal.SdkInitTask
import com.sy.adsdk.internal.SdkInitWorkTask
import com.sy.adsdk.internal.TaskScheduler

class SYMediationAdxAdapter : AdnAdapter {
    override fun getAdnType(): Int {
        return 0
    }

    override fun getSdkVersion(): String {
        return "2.4.4.0"
    }

    /**
     * Runs once per process. initialized is set in finally, so a failed attempt is not retried.
     * The IllegalArgumentException for a null application is thrown before that flag is set, so a
     * later call can retry. The callback hears of success once the background init task has run.
     */
    override fun init(application: Application?, config: SYAdInitConfig, callback: SYAdSdkInitCallback?) {
        if (AdxCore.initialized) {
            return
        }
        if (Logger.enabled) {
            Logger.instance.log("syadx begin init")
        }
        if (application == null) {
            throw IllegalArgumentException("Context is null, please check.")
        }
        if (config == null) {
            throw IllegalArgumentException("SYAdInitConfig is null, please check.")
        }
        try {
            // The listener is registered under "syadv2" before the config is stored and the
            // background init task is queued. Any exception from these steps is logged and
            // reported to the callback as a failure.
            PluginManager.instance.addBizListener("syadv2", SdkInitTask(application, config))
            AdxCore.config = config
            TaskScheduler.runInWorkPool { SdkInitWorkTask(application, config).invoke(); callback?.onSuccess() }
        } catch (t: Exception) {
            Logger.instance.logException(t)
            callback?.onFail(AdError.ERROR_START_FAIL_UNKNOWN.first, AdError.ERROR_START_FAIL_UNKNOWN.second)
        } finally {
            AdxCore.initialized = true
        }
    }

    override fun unInit(application: Application?) {
    }

    /**
     * Maps adType codes 1 to 6 to their loaders. Any other code returns null, so callers must
     * handle a missing loader.
     */
    override fun generateAdLoader(adConfig: AdCodeConfig): AdnBaseAdLoader? {
        var loader: AdnBaseAdLoader? = null
        when (adConfig.adType) {
            2 -> {
                loader = FeedExpressMediationAdapter(adConfig)
            }

            4 -> {
                loader = InterstitialMediationAdapter(adConfig)
            }

            5 -> {
                loader = BannerMediationAdapter(adConfig)
            }

            1 -> {
                loader = MediationAdxRewardLoader(adConfig)
            }

            3 -> {
                loader = BannerAdLoader(adConfig)
            }

            6 -> {
                loader = NativeAdxLoader(adConfig)
            }
        }
        return loader
    }
}
