/*
 * Flutter platform view that hosts an ad view, looked up by the adId creation parameter, inside a
 * FrameLayout. The init block reads the parameters and builds the container, storing the ad's
 * layout params in its tag. It then attaches the ad view, which needs adId and container to be set
 * first. When the ad view first lays out with a non-zero size, that size is converted to dp and
 * sent to Flutter as a Draw_SizeUpdate event.
 */
package xyz.calretra.calretra_sdk.view

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import xyz.calretra.calretra_sdk.manager.AMPSEventManager
import xyz.calretra.calretra_sdk.manager.AdWrapperManager
import xyz.calretra.calretra_sdk.utils.dpToPx
import xyz.calretra.calretra_sdk.utils.pxToDp
import xyz.calretra.common.v2.dev.info.ScreenUtil

class AMPSDrawView(private val context: Context, viewId: Int, binaryMessenger: BinaryMessenger, creationParams: Any?) : PlatformView, MethodChannel.MethodCallHandler {
    private var container: FrameLayout
    private val adId: String?

    init {
        val params = asMap(creationParams)
        adId = params["adId"] as? String
        container = createContainer(params)
        attachAdView()
    }

    /**
     * The container always matches the parent's width and wraps its height. Only the tag carries
     * the size the ad view will get.
     */
    fun createContainer(params: Map<*, *>): FrameLayout {
        // Only a Double is accepted. A missing or non-Double width leaves this null, and the ad
        // then gets MATCH_PARENT width.
        val widthDp = params["width"] as? Double

        return FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val screenWidth = ScreenUtil.getScreenWidth(context)

            if (widthDp == null) {
                tag = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
            } else {
                // A width of 360.7 dp truncates to 360. At density 2.0 that gives 720 px, which is
                // then capped at ScreenUtil.getScreenWidth.
                val widthPx = widthDp.toInt().dpToPx(context).coerceAtMost(screenWidth)
                val height = FrameLayout.LayoutParams.WRAP_CONTENT
                tag = FrameLayout.LayoutParams(widthPx, height).apply {
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    fun attachAdView() {
        // With no adId nothing is attached, and the container stays empty.
        adId?.let { id ->
            try {
                val adView = AdWrapperManager.getInstance().getAdView(id)
                val layoutParams = container.tag as? FrameLayout.LayoutParams
                if (adView != null && layoutParams != null) {
                    (adView.parent as? FrameLayout)?.removeView(adView)
                    adView.layoutParams = layoutParams
                    container.addView(adView)
                    observeNativeViewSize(adView)
                }
            } catch (e: Throwable) {
                Log.e("AMPSNativeView", "Failed to add ad view for adId: $id", e)
            }
        }
    }

    fun observeNativeViewSize(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                adId?.let { id ->
                    val width = view.width
                    val height = view.height
                    // Global layout can fire before the view is measured. Zero sizes are skipped,
                    // and the listener removes itself after the first real size, so the event is
                    // sent once. At density 2.0, 720x300 px is reported as 360x150 dp.
                    if (width > 0 && height > 0) {
                        AMPSEventManager.getInstance().sendMessageToFlutter("Draw_SizeUpdate", mapOf(
                            "width" to width.pxToDp(context),
                            "height" to height.pxToDp(context),
                            "adId" to id
                        ))
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    fun asMap(arguments: Any?): Map<*, *> = (arguments as? Map<*, *>).orEmpty()


    override fun dispose() {
        // Only detaches the ad view from the container, leaving it free to be attached elsewhere.
        container.removeAllViews()
    }

    override fun getView(): View = container

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        result.notImplemented()
    }
}
