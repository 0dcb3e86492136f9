/*
 * isHapScheme returns true only when the parsed url's scheme is exactly "hap", case included. It
 * returns false for any other scheme, a url without a scheme, or a parse failure.
 */
package com.elvazo.ltadsdk.impl

import android.net.Uri

object UriSchemeUtils {

    // 常见的华为、小米、OPPO、Vivo 特有的转换 scheme
    private val domesticSchemes = setOf(
        "hap",
        "mimarket",
        "hms",
        "oppomarket",
        "vivomarket"
    )

    // 常见的华为、小米、OPPO、Vivo 特有的转换 scheme 字段
    private val defaultDomesticScheme = setOf(
        "__quickapp",
        "quickapp",
        "launchMode",
        "package",
        "ha_connect",
        "_miui_quickapp"
    )

    fun isHapScheme(originUrl: String?): Boolean {
        return try {
            val uri = Uri.parse(originUrl)
            uri.scheme == "hap"
        } catch (e: Throwable) {
            false
        }
    }
}
