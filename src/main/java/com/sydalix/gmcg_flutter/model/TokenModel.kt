/*
 * Immutable token bundle kept intact for reflection by @Keep.
 */
package com.sydalix.gmcg_flutter.model

import androidx.annotation.Keep

@Keep
class TokenModel(
    val cToken: String,
    val pkgname: String,
    val accessKeyId: String,
    val channelId: String,
    val run_path: String,
    val run_platform: String
) {
    /**
     * Without being a data class this would print only the class name and hash, so the six fields
     * are listed in declaration order, cToken included.
     */
    override fun toString(): String {
        return "TokenModel(cToken='$cToken', pkgname='$pkgname', accessKeyId='$accessKeyId', channelId='$channelId', run_path='$run_path', run_platform='$run_platform')"
    }
}
