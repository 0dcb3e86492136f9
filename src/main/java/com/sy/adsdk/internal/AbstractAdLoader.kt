/*
 * Base for ad loaders; the default loadAd does nothing, so subclasses override it.
 */
package com.sy.adsdk.internal

import android.content.Context
import com.sy.adsdk.api.SYAdLoadParams

internal abstract class AbstractAdLoader {
    open fun loadAd(activityContext: Context?, params: SYAdLoadParams, slotConfigEntity: Int,callback: AdLoadCallback) {

    }
}
