package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

/**
 * Base for load requests; loadParams is a var and can be replaced after construction.
 */
internal abstract class AdLoadRequest2(var loadParams: AdLoadParamsExt)
