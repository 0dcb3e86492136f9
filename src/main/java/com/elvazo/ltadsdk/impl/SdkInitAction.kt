/*
 * When invoked, builds a SplashAdView bound to owner and stores it in owner.splashView only if
 * none is set; any exception is logged, not thrown.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context

class SdkInitAction(
    private val owner: AdxSplashAdImpl,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        runCatching {
            SplashAdView(context, null, 0).apply {
                adInfo = owner
                setAd(owner)
                if (owner.splashView == null) {
                    owner.splashView = this
                }
            }
        }.onFailure {
            SdkLogger.logException(it)
        }
    }
}
