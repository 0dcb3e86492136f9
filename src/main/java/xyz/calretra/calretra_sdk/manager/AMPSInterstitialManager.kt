package xyz.calretra.calretra_sdk.manager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.amps.ad.AMPSAdEventListener
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialAd
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.calretra_sdk.data.AMPSInterAdCallBackChannelMethod
import xyz.calretra.calretra_sdk.manager.AMPSSDKInitManager.Companion.errorMap
import xyz.calretra.calretra_sdk.utils.FlutterPluginUtil

/** The interstitial_ad_load channel: "load" {spaceId}, "isReady", "show", "destroy"; events go out as Interstitial_*. */
class AMPSInterstitialManager private constructor() : MethodChannel.MethodCallHandler {
    private var interstitialAd: AMPSInterstitialAd? = null

    private val events = object : AMPSAdEventListener {
        override fun onAmpsAdLoaded() = send(AMPSInterAdCallBackChannelMethod.ON_LOAD_SUCCESS, null)
        override fun onAmpsAdFailed(error: AMPSError) = send(AMPSInterAdCallBackChannelMethod.ON_LOAD_FAILURE, errorMap(error))
        override fun onAmpsAdShow() = send(AMPSInterAdCallBackChannelMethod.ON_AD_SHOW, null)
        override fun onAmpsAdShowFailed(error: AMPSError) = send(AMPSInterAdCallBackChannelMethod.ON_AD_SHOW_ERROR, errorMap(error))
        override fun onAmpsAdClicked() = send(AMPSInterAdCallBackChannelMethod.ON_AD_CLICKED, null)
        override fun onAmpsAdDismiss() = send(AMPSInterAdCallBackChannelMethod.ON_AD_CLOSED, null)
    }

    private fun send(method: String, args: Any?) = AMPSEventManager.getInstance().sendMessageToFlutter(method, args)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "load" -> {
                val context = FlutterPluginUtil.getActivity() ?: FlutterPluginUtil.getApplicationContext()
                interstitialAd?.destroy()
                interstitialAd = AMPSInterstitialAd(context, call.argument<String>("spaceId"), events).also { it.loadAd() }
                result.success(null)
            }
            "isReady" -> result.success(interstitialAd?.isReady == true)
            "show" -> {
                val activity = FlutterPluginUtil.getActivity()
                val ad = interstitialAd
                if (activity == null || ad == null) {
                    result.error("-1", "no activity or no ad", null)
                } else {
                    FlutterPluginUtil.runOnUiThread { ad.show(activity) }
                    result.success(null)
                }
            }
            "destroy" -> {
                interstitialAd?.destroy()
                interstitialAd = null
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        private val sInstance by lazy { AMPSInterstitialManager() }

        @JvmStatic
        fun getInstance(): AMPSInterstitialManager = sInstance
    }
}
