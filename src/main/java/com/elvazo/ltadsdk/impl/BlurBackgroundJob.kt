/*
 * Shrinks the source to a tenth of each side, blurs that copy, and hands the result to the UI
 * executor, which sets it as the target view's background.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View

internal class BlurBackgroundJob(val source: Bitmap,
                                 val target: View?,
                                 val context: Context) : () -> Unit {

    override fun invoke() {
        var blurred: Bitmap? = null
        try {
            // blur a tenth-size copy of the source
            val scaled = Bitmap.createScaledBitmap(source, source.width / 10, source.height / 10, false)
            blurred = BitmapBlur.blur(scaled, 25, false)
            try {
                scaled.recycle()
            } catch (ignored: Throwable) {
            }
        } catch (t: Throwable) {
            // A failure while scaling or blurring is logged and leaves blurred null, so no
            // background is posted.
            SdkLogger.logException(t)
        }
        SdkLogger.logIfEnabled("blurredBitmap=$blurred")
        if (blurred != null) {
            UiExecutor.instance.post({
                // A null target turns the posted task into a no-op.
                target?.background = BitmapDrawable(context.resources, blurred)
            }, 0L)
        }
    }

}
