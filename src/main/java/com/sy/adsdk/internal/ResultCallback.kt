/*
 * Receives an untyped result and, only when it is true, runs the controller's click handling and
 * then reports the click.
 */
package com.sy.adsdk.internal

class ResultCallback(private val callback: NativeAdController.ClickInfoCallback) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The cast throws when result is null or not a Boolean.
        if (result as Boolean) {
            val adController = callback.controller
            adController.handleClick()
            NativeAdController.reportClick(
                adController
            )
        }
    }
}
