/*
 * Base type for ad loaders; loadAd is empty here, so a loader that does not override it never
 * calls back.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import com.elvazo.ltadsdk.api.SYAdLoadParams

abstract class BaseAdLoader {
    open fun loadAd(context: Context?, params: SYAdLoadParams, priority: Int, callback: LoadCallback) {
    }
}
