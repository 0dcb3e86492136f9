/*
 * Holds native ad load parameters and adds nothing to its base holder.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt

class NativeAdLoadParams(loadParams: AdLoadParamsExt) : AdLoadParamsHolder(loadParams)
