/*
 * Throwable that Gson fills from a code field and a message or msg field.
 */
package com.sydalix.hm_cloud.http.bean

import com.google.gson.annotations.SerializedName

data class AppHttpException(
    @SerializedName("code")
    val errorCode: Int?,
    @SerializedName(value = "message", alternate = ["msg"])
    var errorMessage: String?
) : Throwable()
