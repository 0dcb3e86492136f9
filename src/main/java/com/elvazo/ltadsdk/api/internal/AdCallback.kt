/*
 * Generic callback; all three onCall arguments have defaults, so a caller may pass none.
 */
package com.elvazo.ltadsdk.api.internal

interface AdCallback<T> {

    fun onCall(param: T? = null, sslConfig: Int? = 0, msg: String? = null)

}
