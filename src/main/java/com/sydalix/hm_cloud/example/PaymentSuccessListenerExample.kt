/*
 * Receives PaymentSuccessEvent posts from the default EventBus, logs their fields on the main
 * thread, then picks a log method by paymentType. Delivery to onPaymentSuccess only happens
 * between register and unregister, and both calls check isRegistered first, so calling either one
 * twice does nothing.
 */
package com.sydalix.hm_cloud.example

import android.util.Log
import com.sydalix.hm_cloud.model.PaymentSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 使用示例：监听支付成功事件
 * 
 * 1. 在类中实现监听逻辑
 * 2. 调用register()注册EventBus
 * 3. 调用unregister()取消注册
 */
class PaymentSuccessListenerExample {

    @JvmField
    val TAG = "PaymentSuccessExample"

    /**
     * 注册EventBus监听
     */
    fun register() {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            Log.d(TAG, "PaymentSuccess listener registered")
        }
    }

    /**
     * 取消注册
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            Log.d(TAG, "PaymentSuccess listener unregistered")
        }
    }

    /**
     * 接收支付成功事件
     * 使用@Subscribe注解标记
     * threadMode = ThreadMode.MAIN 表示在主线程执行，可以直接操作UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSuccess(event: PaymentSuccessEvent) {
        Log.d(TAG, """
            Payment Success Event received:
            - Payment Type: ${event.paymentType}
            - Product ID: ${event.productId}
            - Product Name: ${event.productName}
            - Order No: ${event.orderNo}
        """.trimIndent())

        // 根据不同的支付类型处理业务逻辑
        when (event.paymentType) {
            "qrcode" -> {
                logQrCodePayment(event)
            }
            "order" -> {
                logOrderPayment(event)
            }
            else -> {
                // Matching is exact string equality, so any other value, such as "QRCODE", only
                // logs a warning here.
                Log.w(TAG, "Unknown payment type: ${event.paymentType}")
            }
        }
    }

    fun logOrderPayment(event: PaymentSuccessEvent) {
        // The order path logs orderNo, while the QR path logs only productId.
        Log.d(TAG, "Order payment successful: orderNo=${event.orderNo}, product=${event.productId}")
    }

    fun logQrCodePayment(event: PaymentSuccessEvent) {
        Log.d(TAG, "QR Code payment successful for product: ${event.productId}")
    }
}
