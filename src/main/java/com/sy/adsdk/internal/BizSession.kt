/*
 * Holds one business session's context, type and key, plus a request time and an optional status
 * callback.
 */
package com.sy.adsdk.internal

import android.content.Context

class BizSession(val context: Context, val type: Int, val bizKey: String) {
    var requestTime = 0L
    var statusCallback: ((flag: Int, raw: String?) -> Unit)? = null
}
