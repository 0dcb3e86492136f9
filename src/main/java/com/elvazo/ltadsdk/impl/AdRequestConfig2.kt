/*
 * Carries a request's context, ad type and bizKey, plus a mutable request time and result
 * callback.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context

class AdRequestConfig2(val context: Context, val adType: Int, val bizKey: String) {
    var requestTime: Long = 0
    var resultCallback: ((Int, String) -> Unit)? = null
}
