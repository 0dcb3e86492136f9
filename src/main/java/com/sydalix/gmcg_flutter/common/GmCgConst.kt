/*
 * Process-wide mutable settings: an enabled flag and four strings that start empty, with
 * @JvmStatic giving Java callers static accessors alongside four lifecycle hooks.
 */
package com.sydalix.gmcg_flutter.common

import kotlin.jvm.JvmStatic

object GmCgConst {

    var enabled = false

    @JvmStatic
    var qqAppId = ""
    @JvmStatic
    var weChatAppId = ""
    @JvmStatic
    var liveLinkSecKey = ""
    @JvmStatic
    var liveLinkSigKey = ""

    @JvmStatic
    fun init() {

    }

    @JvmStatic
    fun setup() {

    }

    @JvmStatic
    fun warmUp() {

    }

    @JvmStatic
    fun release() {

    }

}
