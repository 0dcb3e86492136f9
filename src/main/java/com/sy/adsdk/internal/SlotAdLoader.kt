/*
 * Ad loader bound to one slot id. Each loadAd call builds a fresh BiddingAdLoader that shares this
 * loader's SlotConfigHolder and BiddingAdCache, configures it and starts it. Any exception during
 * setup or start is logged and reported to the callback on the UI thread as ERROR_REQUEST_UNKNOWN.
 */
package com.sy.adsdk.internal

import android.content.Context
import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError

/**
 * 广告请求器.
 */
class SlotAdLoader(slotId:String):AbstractAdLoader(){
    val slotConfig = SlotConfigHolder(slotId)
    /**
     * One cache is shared by every request from this loader, while a new BiddingAdLoader is made
     * for each call.
     */
    val requestHelper = BiddingAdCache()

    override fun loadAd(
        context: Context?,
        params: SYAdLoadParams,
        adType:Int,
        callback: AdLoadCallback
    ){
        try {
            val loader = BiddingAdLoader(slotConfig,requestHelper)
            loader.bidCallback = callback
            loader.loadParams = params
            loader.adType = adType
            loader.context = context
            // The prefixed slot name serves only as the loader's log tag.
            val slot = buildSlotName(adType,params.slotId)
            loader.logTag = slot
            loader.loadAd()
        }catch (th:Throwable){
            Logger.instance.logException(th)
            TaskScheduler.runOnUiThread {
                callback?.onError(AdError(AdError.ERROR_REQUEST_UNKNOWN))
            }
        }
    }

    /**
     * 根据广告类型构建带前缀的广告位名称.
     */
    fun buildSlotName(adType:Int,slotId:String):String{
        // Example: adType 5 with slotId "123" gives "Reward123"; an unknown adType gives an empty
        // string rather than the bare slot id.
        val name = when(adType){
            1->"FeedExpress"+slotId
            5->"Reward"+slotId
            3->"Banner"+slotId
            2->"Splash"+slotId
            6->"Native"+slotId
            4->"Interstitial"+slotId
            else->""
        }
        return name
    }
}
