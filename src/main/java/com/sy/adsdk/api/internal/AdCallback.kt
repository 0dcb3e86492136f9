package com.sy.adsdk.api.internal

/**
 * Result and error share one call; code defaults to 0.
 */
interface AdCallback<T> {

    /**
     * @param code 错误码
     * @param msg 错误描述
     */
    fun onCall(value: T? = null, code: Int? = 0, msg: String? = null)

}
