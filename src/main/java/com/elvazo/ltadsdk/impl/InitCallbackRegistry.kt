package com.elvazo.ltadsdk.impl

import android.content.Context
import org.json.JSONObject

/**
 * Holds the opener the plugin calls to open an ad's deep link or app (set by AppInitTask).
 */
object InitCallbackRegistry {
    @Volatile
    var callback: ClickCallback? = null

    interface ClickCallback {
        fun openOnly(context: Context?, isDeep: Boolean, clickInfo: JSONObject?, extra: Map<String, Any>?, resultCallback: (Boolean, Int) -> Unit): Boolean
    }
}
