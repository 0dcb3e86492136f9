/*
 * Pairs the load params and ad config, both lateinit, with a request id.
 */
package com.sy.adsdk.api.internal

import com.sy.adsdk.api.SYAdLoadParams

class AdLoadParamsExt {

    lateinit var params: SYAdLoadParams
    lateinit var adConfig: AdCodeConfig

    var requestId: String = ""
}
