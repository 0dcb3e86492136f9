/*
 * Generic reply envelope: Gson fills msg, code and the payload, taking the payload from a data or
 * an id field. responseCode starts at -1 when built in code, and toString lists all four fields.
 */
package com.sydalix.hm_cloud.http.bean

import com.google.gson.annotations.SerializedName

data class HttpResponse<T>(
    var exceptionName: String? = null,
    @SerializedName(value = "msg")
    var responseMessage: String? = null,
    @SerializedName(value = "code")
    var responseCode: Int? = -1,
    @SerializedName(value = "data", alternate = ["id"])
    val responseData: T? = null,
) {

    override fun toString(): String {
        return "HttpResponse(responseMessage=$responseMessage, responseCode=$responseCode, data=$responseData, exceptionName=$exceptionName)"
    }
}
