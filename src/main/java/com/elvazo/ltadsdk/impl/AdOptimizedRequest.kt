package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

/**
 * The bid request in the ad service's compact wire format, used when the config turns "ebl_pb"
 * on. That format belongs to the ad service and is not part of this SDK's sources, so this
 * request ends with the SDK's unknown-request error.
 */
class AdOptimizedRequest(val config: SYAdInitConfig, val loadParams: AdLoadParamsExt) {
    var requestId: String = ""

    fun requestAd(callback: AdRequest2.AdRequestCallback) {
        SdkLogger.logIfEnabled("optimized ad request not available, requestId=$requestId")
        callback.onError(AdError(AdError.ERROR_REQUEST_UNKNOWN))
    }
}
