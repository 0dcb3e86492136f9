package xyz.calretra.calretra_sdk.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.IOException
import xyz.calretra.calretra_sdk.data.SplashBottomModule

/** Builds the view under the splash ad; null when the module gives neither a colour nor an image. */
object SplashBottomViewFactory {

    @JvmStatic
    @Throws(IOException::class)
    fun createSplashBottomLayout(context: Context, model: SplashBottomModule): View? {
        if (model.backgroundColor == null && model.imagePath == null) return null
        return FrameLayout(context).apply {
            model.backgroundColor?.let { setBackgroundColor(Color.parseColor(it)) }
            model.imagePath?.let { path ->
                val bitmap = context.assets.open("flutter_assets/$path").use { BitmapFactory.decodeStream(it) }
                addView(ImageView(context).apply { setImageBitmap(bitmap) }, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
    }
}
