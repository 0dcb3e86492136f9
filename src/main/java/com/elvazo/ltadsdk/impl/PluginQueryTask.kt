package com.elvazo.ltadsdk.impl

import android.content.Context

/**
 * One query for a newer plugin: the business key, the version in use (adType), when it was sent,
 * and where the downloaded plugin goes (version, file path).
 */
class PluginQueryTask(val context: Context, val adType: Int, val bizKey: String) {
    var requestTime: Long = 0L
    var resultCallback: ((Int, String) -> Unit)? = null
}
