/*
 * Tells whether a URL string uses the hap scheme, and never throws. It also holds sets of scheme
 * names and query parameter names.
 */
package com.sy.adsdk.internal

import android.net.Uri

object SchemeChecker {

    private val knownHsSchemes: Set<String> = setOf(
        "hap", "mimarket", "hms", "oppomarket", "vivomarket"
    )

    private val knownHsParameters: Set<String> = setOf(
        "__quickapp",
        "quickapp",
        "launchMode",
        "package",
        "ha_connect",
        "_miui_quickapp",
    )

    fun isHapScheme(url: String?): Boolean {
        try {
            return Uri.parse(url).scheme == "hap"
        } catch (e: Throwable) {
            return false
        }
    }
}
