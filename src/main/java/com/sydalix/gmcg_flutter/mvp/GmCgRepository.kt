/*
 * Passes token and device-list requests straight to the injected IGmCgApi with the caller's
 * callback, adding no caching or transformation.
 */
package com.sydalix.gmcg_flutter.mvp

import com.sydalix.gmcg_flutter.mvp.callback.GmCgDeviceCallback
import com.sydalix.gmcg_flutter.mvp.callback.LoadTokenCallback

class GmCgRepository(val gmCgApi: IGmCgApi) : IGmCgRepository {

    override fun loadToken(gameId: String, callback: LoadTokenCallback) {
        gmCgApi.loadToken(gameId, callback)
    }

    override fun queryDeviceList(callback: GmCgDeviceCallback) {
        gmCgApi.queryDeviceList(callback)
    }
}
