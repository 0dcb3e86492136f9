package com.elvazo.ltadsdk.impl

/**
 * Run 100 ms after a deep link or app open failed and isUnresolvableUrl asked for the fallback:
 * the ad's landing page is opened instead.
 */
open class LandingPageFallbackTask(private val handler: AdClickHandler) : () -> Unit {
    override fun invoke() {
        try {
            val item = handler.ad ?: return
            handler.openLandingPage(AppContextHolder.getAppContext(), item.landingPage, true)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}

class DeepLinkRetryTask(handler: AdClickHandler) : LandingPageFallbackTask(handler)
class AppOpenRetryTask(handler: AdClickHandler) : LandingPageFallbackTask(handler)
class DeepLinkActionRetryTask(handler: AdClickHandler) : LandingPageFallbackTask(handler)
