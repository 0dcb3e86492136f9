/*
 * Wraps the GameConfig read from the JSON key config_info, declared non-null.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName

data class ConfigInfo(
    @SerializedName("config_info") val  configInfo: GameConfig,
)
