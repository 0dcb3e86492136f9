/*
 * Read-only game record that Gson fills from the JSON keys _id, share_image_url and name, with
 * @Keep sparing it from shrinking.
 */
package com.sydalix.gmcg_flutter.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GameInfoModel(
    @SerializedName("_id")
    val gameId: String,
    @SerializedName("share_image_url")
    val gameIcon: String,
    @SerializedName("name")
    val gameName: String
)
