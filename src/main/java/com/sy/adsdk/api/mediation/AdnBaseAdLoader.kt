/*
 * Base for ad loaders whose subclasses implement loadAd. It holds a request id, an ad code config
 * and a weakly referenced context.
 */
package com.sy.adsdk.api.mediation

import android.content.Context
import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.internal.AdCodeConfig
import java.lang.ref.WeakReference

abstract class AdnBaseAdLoader {

    var requestId = ""
    protected var contextRef: WeakReference<Context>? = null
    var adCodeConfig: AdCodeConfig

    var context: Context?
        get() = contextRef?.get()
        set(value) {
            // Assigning null is ignored, so the earlier reference stays in place.
            if (value != null) {
                contextRef = WeakReference<Context>(value)
            }
        }


    constructor(adCodeConfig: AdCodeConfig) {
        this.adCodeConfig = adCodeConfig
    }

    abstract fun loadAd(adLoadParams: SYAdLoadParams, callback: AdnAdLoaderCallback)

}
