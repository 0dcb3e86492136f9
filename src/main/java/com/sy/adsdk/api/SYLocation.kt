/*
 * Holds one location fix: its source, latitude, longitude and fix time. It also maps the source to
 * the provider code used for sending. Constructor arguments are copied into mutable properties,
 * which can be changed later.
 */
package com.sy.adsdk.api

/**
 * 定位信息
 */
class SYLocation(
    provider: Int = 0,
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    locationTime: Long = 0L // 获取定位时的系统时间
) {

    companion object {
        /**
         * 高德
         */
        const val PROVIDER_GD = 1

        /**
         * 百度
         */
        const val PROVIDER_BD = 2

        /**
         * 腾讯
         */
        const val PROVIDER_TX = 3

        /**
         * 系统的android location service
         */
        const val PROVIDER_SYSTEM = 4
    }

    /**
     * [PROVIDER_GD]
     * [PROVIDER_BD]
     * [PROVIDER_TX]
     * [PROVIDER_SYSTEM]
     */
    var provider: Int = 0

    /**
     * 纬度
     */
    var latitude: Double = 0.0

    /**
     * 经度
     */
    var longitude: Double = 0.0

    /**
     * 获取定位时间
     */
    var locationTime: Long = 0

    /**
     * 发送用的定位来源编码：高德/腾讯为0，百度为2，其他为1
     */
    val sendProvider: Int
        get() {
            // For example, PROVIDER_TX (3) gives 0 and PROVIDER_BD (2) gives 2. PROVIDER_SYSTEM
            // (4), an unset 0 or any other value gives 1.
            if (provider == PROVIDER_GD || provider == PROVIDER_TX) {
                return 0
            } else if (provider == PROVIDER_BD) {
                return 2
            }
            return 1
        }

    /**
     * The properties first take their declared defaults. This block runs after those declarations,
     * so the constructor arguments win.
     */
    init {
        this.provider = provider
        this.latitude = latitude
        this.longitude = longitude
        this.locationTime = locationTime
    }
}
