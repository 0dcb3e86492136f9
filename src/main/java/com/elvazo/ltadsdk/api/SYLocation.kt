/*
 * Holds a location fix with a numeric provider code and derives sendProvider from it. Providers 1
 * and 3 map to 0, and 2 stays 2. Provider 4 and any other value, including the default 0, map to
 * 1.
 */
package com.elvazo.ltadsdk.api

class SYLocation(
    var provider: Int = 0 /*定位来源 1:高德 2:百度 3:腾讯 4:系统*/,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var locationTime: Long = 0
) {

    val sendProvider: Int
        get() = if (provider == PROVIDER_GD || provider == PROVIDER_TX) {
            0
        } else if (provider == PROVIDER_BD) {
            2
        } else {
            1
        }

    companion object {

        const val PROVIDER_GD = 1
        const val PROVIDER_BD = 2
        const val PROVIDER_TX = 3
        const val PROVIDER_SYSTEM = 4
    }
}
