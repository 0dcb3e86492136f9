/*
 * Task that gives a view a blurred copy of a bitmap as its background. It shrinks the image, blurs
 * the small copy through BlurUtil and frees the small copy. It then posts a UI-thread step that
 * sets the result as the view's background.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View

/**
 *
 * 模糊背景任务类
 */
internal class BlurBackgroundTask(
    private val bitmap: Bitmap,
    private val view: View?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        var blurredBitmap: Bitmap? = null
        try {
            // 创建一个模糊的背景
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap, bitmap.width / 10, bitmap.height / 10, false
            )

            // 模糊处理
            blurredBitmap = BlurUtil.blur(scaledBitmap, 25, false)

            // 主动释放scaledBitmap
            try {
                scaledBitmap.recycle()
            } catch (ignored: Throwable) {
            }
        } catch (t: Throwable) {
            Logger.logException(t)
        }

        // 将blurredBitmap输出
        Logger.log("blurredBitmap=$blurredBitmap")
        // If scaling or blurring threw, nothing is posted and the background stays as it was.
        if (blurredBitmap != null) {
            // 将耗时操作的结果在主线程执行
            TaskScheduler.postDelayedOnUi({
                view?.background = BitmapDrawable(context.resources, blurredBitmap)
            }, 0)
        }
    }
}
