package com.elvazo.ltadsdk.impl

import org.json.JSONObject

/** One ad platform of the config, by its id. */
class ConfigItem(val json: JSONObject) {
    val id: Int = json.optInt("id")
}
