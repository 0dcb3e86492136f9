/*
 * Only logs the initialisation result, including the error code and message when it fails.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdSdkInitCallback

public class AdnInitCallback : SYAdSdkInitCallback {
    override fun onFail(error: Int, message: String) {
        SdkLogger.logIfEnabled("adn adx init fail code=${error}, message=${message}")
    }

    override fun onSuccess() {
        SdkLogger.logIfEnabled("adn adx init success")
    }
}
