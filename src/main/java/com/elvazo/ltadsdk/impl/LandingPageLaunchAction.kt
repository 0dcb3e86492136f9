/*
 * Opens the ad's landing page through the holder's navigator, using the holder's context and
 * passing true.
 */
package com.elvazo.ltadsdk.impl

internal class LandingPageLaunchAction(
    val contextHolder: AdLandingOpenContext
) : Function0<Unit> {

    override fun invoke() {
        contextHolder.navigator.openLandingPage(
            contextHolder.context,
            contextHolder.ad.landingPage,
            true
        )
    }
}
