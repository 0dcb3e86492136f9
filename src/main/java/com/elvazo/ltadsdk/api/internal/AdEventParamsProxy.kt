/*
 * Mutable set of fields for one ad event, the params type that IHostService.reportEvent accepts.
 * Numeric fields start at -1, or Int.MIN_VALUE for errorCode, rather than zero, and any extra keys
 * go into a map that is only created when first needed.
 */
package com.elvazo.ltadsdk.api.internal

import org.json.JSONArray

class AdEventParamsProxy {
    var requestId: String? = null

    var crequestId: String? = null

    var adn: String? = null

    var slotId: String? = null

    var adCodeId: String? = null

    var errorCode: Int = Int.MIN_VALUE

    var clickType: Int = -1

    var ecpm: Int = -1

    var bidType: Int = -1

    var ext: MutableMap<String, Any>? = null

    var msg: String? = null

    var cost: Long = -1

    var fullClick: Boolean? = null

    var data: String? = null

    var api: String? = null

    var blockClick: Boolean? = null

    var deep: String? = null

    var installed: JSONArray? = null

    var pkgname: String? = null

    var adid: String? = null

    /**
     * Creates ext on the first call; putting a key that is already present overwrites its earlier
     * value.
     */
    fun putExt(key: String, value: Any) {
        if (ext == null) {
            ext = mutableMapOf()
        }
        ext?.put(key, value)
    }
}
