/*
 * Gson-mapped launch arguments form a nested tree of immutable data classes, each naming its
 * snake_case JSON keys through @SerializedName and each implementing Serializable.
 */
package com.sydalix.gmcg_flutter.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, which
 * keeps defaults for absent keys. An explicit JSON null is still written in by reflection despite
 * the non-null type.
 */
@Keep
data class GmcgArgments(
    @SerializedName("app_id")
    val appId: AppId = AppId(),
    @SerializedName("game_id")
    val gameId: String = "",
    @SerializedName("gmcg")
    val gmcg: Gmcg = Gmcg(),
    @SerializedName("live_link")
    val liveLink: LiveLink = LiveLink(),
    @SerializedName("token")
    val token: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("peak_time")
    val peakTime: Int = 0
) : Serializable {
    /**
     * Nested types implement Serializable too, since Java serialization of the outer object fails
     * on any field that does not.
     */
    @Keep
    data class AppId(
        @SerializedName("qq")
        val qq: String = "",
        @SerializedName("wechat")
        val wechat: String = ""
    ) : Serializable

    @Keep
    data class Gmcg(
        @SerializedName("app_channel")
        val appChannel: String = "",
        @SerializedName("biz_id")
        val bizId: String = "",
        @SerializedName("biz_no")
        val bizNo: Int = 0
    ) : Serializable

    /**
     * live_link carries its own game_id, separate from the top-level game_id.
     */
    @Keep
    data class LiveLink(
        @SerializedName("act_id")
        val actId: String = "",
        @SerializedName("game_id")
        val gameId: String = "",
        @SerializedName("plat_id")
        val platId: String = "",
        @SerializedName("sec_key")
        val secKey: String = "",
        @SerializedName("sig_key")
        val sigKey: String = ""
    ) : Serializable

}
