/*
 * Gathers the fields of one ad event report, which is handed to IHostService.reportEvent. Nullable
 * fields start at null, errorCode starts at Integer.MIN_VALUE and the other numbers start at -1,
 * and extra values go in through putExt.
 */
package com.sy.adsdk.api.internal

import org.json.JSONArray

class AdEventParamsProxy {


    var requestId: String? = null

    var crequestId: String? = null

    /**
     * 渠道
     */
    var adn: String? = null

    var slotId: String? = null

    var adCodeId: String? = null


    /**
     * 错误码
     */
    var errorCode: Int = Integer.MIN_VALUE


    /**
     * 点击类型
     */
    var clickType: Int = -1

    /**
     * 得分
     */
    var ecpm: Int = -1


    var bidType: Int = -1

    /**
     * 扩展字段
     */
    var ext: MutableMap<String, Any>? = null

    /**
     * The ext map is created on first use, so it stays null until a key is added. Adding an
     * existing key overwrites its earlier value.
     */
    fun putExt(key: String, value: Any) {

        if (ext == null) {
            ext = mutableMapOf()
        }
        ext?.apply {
            put(key, value)
        }
    }

    var msg: String? = null


    var cost: Long = -1


    var fullClick: Boolean? = null
    var data: String? = null

    var api: String? = null


    var blockClick: Boolean? = null


    var deep: String? = null


    /**
     * 已安装应用
     */
    var installed: JSONArray? = null


    var pkgname: String? = null


    var adid: String? = null
}
