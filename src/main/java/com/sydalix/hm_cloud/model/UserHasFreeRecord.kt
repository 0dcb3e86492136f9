/*
 * @SerializedName fixes the Gson JSON key for this boolean to "has".
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName

data class UserHasFreeRecord(@SerializedName("has") val has: Boolean)
