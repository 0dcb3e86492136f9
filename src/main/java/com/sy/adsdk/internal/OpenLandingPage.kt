/*
 * Opens the ad's landing page from the stored arguments with block set to true, as a no-argument
 * task.
 */
package com.sy.adsdk.internal

class OpenLandingPage(private val task: LandingPageArgs) : () -> Unit {
    override fun invoke() {
        task.handler.openLandingPage(task.context, task.ad.landingPage, block = true)
    }
}
