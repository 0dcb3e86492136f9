/*
 * Ad load request built from given load parameters, adding nothing to its base.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

class AdLoadRequest(loadParams: AdLoadParamsExt) : AdRequestBase(loadParams) {

}
