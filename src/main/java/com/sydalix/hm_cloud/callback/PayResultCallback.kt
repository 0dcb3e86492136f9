package com.sydalix.hm_cloud.callback

/**
 * The payment app's answer. Either way the backend's order status decides what was bought.
 */
interface PayResultCallback {
    fun onSuccess()

    fun onCancel()
}
