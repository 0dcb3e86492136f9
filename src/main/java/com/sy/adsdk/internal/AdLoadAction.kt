/*
 * Reloads the controller's ad unless it holds a valid ad and reports itself ready.
 */
package com.sy.adsdk.internal

class AdLoadAction(val adController: BaseFeedView): ()->Unit {
    override fun invoke() {
        if (null ==  adController.adsBean || adController.adsBean?.isValid() != true || !adController.isReady()) {
            adController.loadAd()
        }
    }
}
