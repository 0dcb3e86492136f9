/*
 * Passes the extended load parameters straight to AdRequestBase and adds no members of its own.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.internal.AdLoadParamsExt

class AdLoadWrapper(loadParams: AdLoadParamsExt) : AdRequestBase(loadParams) {

}
