/*
 * Shows toasts with a custom rounded dark text view and allows at most one show per 2000 ms across
 * threads. showSafely checks the limit under the object lock, cancels the previous toast held
 * through a weak reference, then shows the new one on the main thread, either directly or by
 * posting a ToastRunnable. On SDK 25 and below, showToast uses reflection fields looked up once in
 * init to wrap the toast's internal handler in SafeToastHandler, which catches exceptions while
 * messages are handled. Any failure in the custom path falls back to a plain Toast.makeText.
 */
package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import java.lang.ref.WeakReference
import java.lang.reflect.Field

object ToastUtil {
    /**
     * Time in ms of the last accepted showSafely call; starting at 0 lets the first call pass.
     */
    private var lastShowTime: Long = 0
    /**
     * Held weakly so a finished toast and its context can be collected; cleared by
     * cancelLastToast.
     */
    private var lastToast: WeakReference<Toast>? = null

    @SuppressLint("SoonBlockedPrivateApi")
    private var toastTnField: Field? = null
    private var handlerField: Field? = null

    /**
     * If the first lookup fails, both fields stay null and fixToastHandler returns without change;
     * if only the second fails, handlerField stays null and fixToastHandler also returns.
     */
    init {
        try {
            toastTnField = Toast::class.java.getDeclaredField("mTN")
            toastTnField?.isAccessible = true
            handlerField = toastTnField?.getType()?.getDeclaredField("mHandler")
            handlerField?.setAccessible(true)
        }catch (e:Throwable){
            // 反射不可用时，保持已获取的字段
        }
    }

    fun showSafely(context: Context, message: String) {
        try {
            val currentTime = System.currentTimeMillis()

            // 1. 频率控制
            synchronized(this) {
                // Example: a call 1500 ms after the last accepted one is dropped, while one at
                // 2000 ms or later passes and becomes the new start.
                if (currentTime - lastShowTime < 2000) {
                    SdkLogger.logIfEnabledTagged("AdToast","Toast 显示过于频繁，已忽略")
                    return
                }
                lastShowTime = currentTime
            }

            // 2. 取消上一个 Toast
            // The time is recorded before the toast is shown or posted, so a show that later fails
            // still starts a new window.
            cancelLastToast()

            // 3. 确保在主线程显示
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToast(context, message, Toast.LENGTH_SHORT)
            } else {
                Handler(Looper.getMainLooper()).post(ToastRunnable(context,message,Toast.LENGTH_SHORT))
            }
        } catch (e: Throwable) {
            // 忽略
        }
    }


    fun showToast(context: Context, message: String, duration: Int) {
        try {
            val toast = createToast(context, message, duration)

            // 修复 Android 7.1 及以下版本的 Toast 崩溃问题
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                fixToastHandler(toast)
            }

            toast.show()
            // The fallback toast below is never stored here, so cancelLastToast cannot cancel it.
            lastToast = WeakReference(toast)

        } catch (e: Throwable) {
            SdkLogger.logIfEnabledTagged("AdToast","显示 Toast 失败: ${e.message}")

            // 降级方案：使用系统默认 Toast
            try {
                Toast.makeText(context, message, duration).show()
            } catch (e2: Throwable) {
                SdkLogger.logIfEnabledTagged("AdToast","系统 Toast 也失败: ${e2.message}")
            }
        }
    }


    fun createToast(context: Context, message: String, duration: Int): Toast {
        val toast = Toast(context)

        val textView = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(
                SdkUtils.dpToPx(16),
                SdkUtils.dpToPx(8),
                SdkUtils.dpToPx(16),
                SdkUtils.dpToPx(8)
            )

            setBackgroundDrawable(GradientDrawable().apply {
                setColor(Color.argb(220, 0, 0, 0))
                cornerRadius = SdkUtils.dpToPxF(10f)
            })
        }

        toast.view = textView
        toast.duration = duration
        toast.setGravity(Gravity.CENTER, 0, 0)

        return toast
    }


    @SuppressLint("DiscouragedPrivateApi")
    fun fixToastHandler(toast: Toast) {
        try{
            val tnField = toastTnField ?: return
            val tn = tnField.get(toast)
            val originalHandler = handlerField?.get(tn) as? Handler ?: return
            handlerField?.set(tn, SafeToastHandler(originalHandler))
        }catch (e: Throwable){
            SdkLogger.logIfEnabledTagged("AdToast","修复 Toast 崩溃失败: ${e.message}")
        }
    }


    /**
     * Runs on the looper of the thread that builds it, which in showToast is the calling thread;
     * with no looper the !! throws, and fixToastHandler catches it.
     */
    class SafeToastHandler(private val originalHandler: Handler) : Handler(Looper.myLooper()!!) {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: Throwable) {
                SdkLogger.logIfEnabledTagged("AdToast","Toast Handler 分发消息异常: ${e.message}")
            }
        }

        override fun handleMessage(msg: Message) {
            try {
                // Forwards to the original handler's logic, so the toast behaves as before except
                // that exceptions are logged instead of thrown.
                originalHandler.handleMessage(msg)
            } catch (e: Throwable) {
                SdkLogger.logIfEnabledTagged("AdToast","Toast Handler 处理消息异常: ${e.message}")
            }
        }
    }

    /**
     * 取消上一个 Toast
     */
    fun cancelLastToast() {
        try {
            lastToast?.get()?.cancel()
        } catch (e: Throwable) {
            SdkLogger.logIfEnabledTagged("AdToast","取消 Toast 失败: ${e.message}")
        } finally {
            // Cleared in finally so a failed cancel is not retried on the next call.
            lastToast = null
        }
    }

}

/** Shows a toast on the main thread for a caller on another thread. */
class ToastRunnable(private val context: android.content.Context, private val message: String, private val duration: Int) : Runnable {
    override fun run() {
        ToastUtil.showToast(context, message, duration)
    }
}
