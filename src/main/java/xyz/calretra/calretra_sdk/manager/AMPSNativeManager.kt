package xyz.calretra.calretra_sdk.manager

import android.view.View
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import xyz.calretra.amps.ad.AMPSAdEventListener
import xyz.calretra.amps.ad.nativead.AMPSNativeAd
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.calretra_sdk.data.AMPSDrawCallbackChannelMethod
import xyz.calretra.calretra_sdk.data.ErrorModel
import xyz.calretra.calretra_sdk.manager.AMPSSDKInitManager.Companion.errorMap
import xyz.calretra.calretra_sdk.utils.FlutterPluginUtil

/**
 * The native_ad_load channel: "load" {spaceId} loads native express ads; each one gets an adId, is rendered
 * and its view kept in AdWrapperManager for the native or draw platform view Dart creates with that adId.
 * "destroy" {adId} ends one. Events go out as Draw_* with the adId.
 */
class AMPSNativeManager private constructor() : MethodChannel.MethodCallHandler {
    private val ads = mutableMapOf<String, AMPSNativeAdExpressInfo>()
    private var serial = 0

    private fun send(method: String, args: Any?) = AMPSEventManager.getInstance().sendMessageToFlutter(method, args)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "load" -> {
                load(call.argument<String>("spaceId"))
                result.success(null)
            }
            "destroy" -> {
                val adId = call.argument<String>("adId")
                if (adId != null) {
                    ads.remove(adId)?.destroy()
                    AdWrapperManager.getInstance().removeAdView(adId)
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun load(spaceId: String?) {
        val context = FlutterPluginUtil.getActivity() ?: FlutterPluginUtil.getApplicationContext()
        var nativeAd: AMPSNativeAd? = null
        nativeAd = AMPSNativeAd(context, spaceId, object : AMPSAdEventListener {
            override fun onAmpsAdLoaded() {
                FlutterPluginUtil.runOnUiThread { render(spaceId, nativeAd?.nativeListInfo.orEmpty()) }
            }

            override fun onAmpsAdFailed(error: AMPSError) = send(AMPSDrawCallbackChannelMethod.ON_LOAD_FAILURE, errorMap(error))
            override fun onAmpsAdShow() {}
            override fun onAmpsAdShowFailed(error: AMPSError) {}
            override fun onAmpsAdClicked() {}
            override fun onAmpsAdDismiss() {}
        })
        nativeAd.loadAd()
    }

    private fun render(spaceId: String?, infos: List<AMPSNativeAdExpressInfo>) {
        val adIds = infos.map { info -> "${spaceId}_${++serial}".also { ads[it] = info } }
        send(AMPSDrawCallbackChannelMethod.ON_LOAD_SUCCESS, mapOf("adIds" to adIds))
        infos.forEachIndexed { index, info ->
            val adId = adIds[index]
            info.setAMPSNativeAdExpressListener(object : AMPSNativeAdExpressListener {
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    AdWrapperManager.getInstance().putAdView(adId, view)
                    send(AMPSDrawCallbackChannelMethod.ON_RENDER_SUCCESS, mapOf("adId" to adId))
                }

                override fun onRenderFail(view: View?, message: String?, code: Int) =
                    send(AMPSDrawCallbackChannelMethod.ON_RENDER_FAIL, mapOf("adId" to adId, ErrorModel.CODE to code, ErrorModel.MESSAGE to message))

                override fun onAdShow() = send(AMPSDrawCallbackChannelMethod.ON_AD_SHOW, mapOf("adId" to adId))
                override fun onAdClicked() = send(AMPSDrawCallbackChannelMethod.ON_AD_CLICKED, mapOf("adId" to adId))
                override fun onAdClosed(view: View?) = send(AMPSDrawCallbackChannelMethod.ON_AD_CLOSED, mapOf("adId" to adId))
            })
            info.render()
        }
    }

    companion object {
        private val sInstance by lazy { AMPSNativeManager() }

        @JvmStatic
        fun getInstance(): AMPSNativeManager = sInstance
    }
}
