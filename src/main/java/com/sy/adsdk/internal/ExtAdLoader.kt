/*
 * Adds no behavior; passes AdLoadParamsExt straight to AdLoadRequest.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

class ExtAdLoader(loadParams: AdLoadParamsExt) : AdLoadRequest(loadParams)
