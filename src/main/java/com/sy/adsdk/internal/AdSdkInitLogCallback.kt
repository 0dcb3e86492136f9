/*
 * Logs the result of SDK initialization, either the failure code and message or a success line,
 * and does nothing else.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdSdkInitCallback

internal class AdSdkInitLogCallback : SYAdSdkInitCallback {
    override fun onFail(code: Int, message: String) {
        Logger.instance.log("adn adx init fail code=$code, message=$message")
    }

    override fun onSuccess() {
        Logger.instance.log("adn adx init success")
    }
}
