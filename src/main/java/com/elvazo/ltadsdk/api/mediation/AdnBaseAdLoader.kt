/*
 * Base for mediation ad loaders: keeps the ad code config, a request id and a weakly held context,
 * while each subclass implements loadAd and reports through the given callback.
 */
package com.elvazo.ltadsdk.api.mediation

import android.content.Context
import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import java.lang.ref.WeakReference

/**
 * 聚合基础广告加载器
 */
abstract class AdnBaseAdLoader {
    var adCodeConfig: AdCodeConfig

    /**
     * 弱引用持有 context，避免泄漏
     */
    private var contextRef: WeakReference<Context>? = null

    var requestId = ""

    var context: Context?
        get() = if (contextRef != null) contextRef!!.get() else null
        set(value) {
            // Null is ignored, so a context once set cannot be cleared; the getter returns null
            // only if none was set or it was already collected.
            if (value != null) {
                contextRef = WeakReference(value)
            }
        }


    constructor(adCodeConfig: AdCodeConfig) {
        this.adCodeConfig = adCodeConfig
    }

    /**
     * 加载广告
     */
    abstract fun loadAd(params: SYAdLoadParams, callback: AdnAdLoaderCallback)
}
