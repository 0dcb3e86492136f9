package com.elvazo.ltadsdk.impl

import android.app.Application
import com.elvazo.ltadsdk.api.SYAdInitConfig

/**
 * Hears whether the ad plugin loaded for the ADX adapter; the ADX ads run in the host either way.
 */
class AdxInitCallback(private val application: Application, private val config: SYAdInitConfig) : BizListener {
    override fun onLoadFailed(fromCache: Boolean, errorCode: Int) {
        SdkLogger.logIfEnabled("adx plugin load fail code=$errorCode")
    }

    override fun onLoadSuccess(fromCache: Boolean) {
        SdkLogger.logIfEnabled("adx plugin load success")
    }
}
