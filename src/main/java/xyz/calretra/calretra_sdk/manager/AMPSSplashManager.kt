package xyz.calretra.calretra_sdk.manager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.amps.ad.AMPSAdEventListener
import xyz.calretra.amps.ad.splash.AMPSSplashAd
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.calretra_sdk.data.AMPSAdCallBackChannelMethod
import xyz.calretra.calretra_sdk.manager.AMPSSDKInitManager.Companion.errorMap
import xyz.calretra.calretra_sdk.utils.FlutterPluginUtil

/**
 * Holds the splash ad that AMPSSplashView shows. Dart loads it on the splash_ad_load channel ("load"
 * {spaceId}) and asks about it on the splash channel ("isReady", "destroy"); its events go out as Splash_*.
 */
class AMPSSplashManager private constructor() : MethodChannel.MethodCallHandler {
    var splashAd: AMPSSplashAd? = null

    private val events = object : AMPSAdEventListener {
        override fun onAmpsAdLoaded() = send(AMPSAdCallBackChannelMethod.ON_LOAD_SUCCESS, null)
        override fun onAmpsAdFailed(error: AMPSError) = send(AMPSAdCallBackChannelMethod.ON_LOAD_FAILURE, errorMap(error))
        override fun onAmpsAdShow() = send(AMPSAdCallBackChannelMethod.ON_AD_SHOW, null)
        override fun onAmpsAdShowFailed(error: AMPSError) = send(AMPSAdCallBackChannelMethod.ON_AD_SHOW_ERROR, errorMap(error))
        override fun onAmpsAdClicked() = send(AMPSAdCallBackChannelMethod.ON_AD_CLICKED, null)
        override fun onAmpsAdDismiss() = send(AMPSAdCallBackChannelMethod.ON_AD_CLOSED, null)
    }

    private fun send(method: String, args: Any?) = AMPSEventManager.getInstance().sendMessageToFlutter(method, args)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "load" -> {
                val context = FlutterPluginUtil.getActivity() ?: FlutterPluginUtil.getApplicationContext()
                splashAd?.destroy()
                splashAd = AMPSSplashAd(context, call.argument<String>("spaceId"), events).also { it.loadAd() }
                result.success(null)
            }
            "isReady" -> result.success(splashAd?.isReady == true)
            "destroy" -> {
                splashAd?.destroy()
                splashAd = null
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        private val sInstance by lazy { AMPSSplashManager() }

        @JvmStatic
        fun getInstance(): AMPSSplashManager = sInstance
    }
}
