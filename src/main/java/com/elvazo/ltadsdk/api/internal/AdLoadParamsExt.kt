/*
 * Wraps an SYAdLoadParams with its AdCodeConfig and request id; both lateinit fields must be set
 * before they are read.
 */
package com.elvazo.ltadsdk.api.internal

import com.elvazo.ltadsdk.api.SYAdLoadParams

class AdLoadParamsExt {
    lateinit var params: SYAdLoadParams
    lateinit var adConfig: AdCodeConfig
    var requestId = ""
}
