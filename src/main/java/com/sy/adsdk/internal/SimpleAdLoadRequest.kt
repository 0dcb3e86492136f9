/*
 * Provides a plain AdLoadRequest built from the given load params, adding no behavior of its own.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

class SimpleAdLoadRequest(loadParams: AdLoadParamsExt) : AdLoadRequest(loadParams)
