/*
 * Holds one HTTP result with optional text, bytes, error and message; isSuccessful accepts only
 * codes 200 through 299.
 */
package com.elvazo.ltsdk.core.ad

data class SYHttpResponse(
    val responseCode: Int,
    val data: String? = null,
    val bytes: ByteArray? = null,
    val exception: Throwable? = null,
    val message: String? = null,
    val encrypted: Boolean = false,
) {
    companion object;

    fun isSuccessful(): Boolean = responseCode in 200..299
}
