package com.elvazo.ltadsdk.impl

import org.json.JSONObject

/**
 * One ad as the ad server answers it.
 */
class AdItem(json: JSONObject) {
}
