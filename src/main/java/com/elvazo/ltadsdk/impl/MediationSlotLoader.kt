/*
 * Serves ad loads for one slot. A new AggBiddingLoader is built for each request, while the slot
 * config and one BiddingAdCache are shared across requests. Any exception during setup is reported
 * to the listener as an unknown error, posted on the main thread.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError

class MediationSlotLoader(
    slotId: String
) : BaseAdLoader() {
    private val slot: SlotCodeConfigs = SlotCodeConfigs(slotId)
    private val helper: AdCache = BiddingAdCache()

    override fun loadAd(context: Context?, params: SYAdLoadParams, adType: Int, listener: LoadCallback) {
        try {
            val loader = AggBiddingLoader(slot, helper)
            loader.listener = listener
            loader.loadParams = params
            loader.adType = adType
            loader.context = context
            loader.logTag = buildSlotKey(adType, params.slotId)
            loader.loadAd()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            TaskScheduler.postOnMain(ReportFailAction(listener))
        }
    }

    /**
     * Maps type codes 1 to 6 to a name followed by the id; type 5 with id "abc" gives "Rewardabc",
     * and any other code gives an empty string.
     */
    fun buildSlotKey(adType: Int, appId: String): String {
        return when(adType) {
            1 -> "FeedExpress" + appId
            2 -> "Splash" + appId
            3 -> "Banner" + appId
            4 -> "Interstitial" + appId
            5 -> "Reward" + appId
            6 -> "Native" + appId
            else -> ""
        }
    }

    /**
     * Named callable for postOnMain that reports an unknown request error to the listener.
     */
    class ReportFailAction(private val listener: LoadCallback): (() -> Unit) {
        override fun invoke() {
            listener.onError(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

}
