/*
 * Flutter platform view that shows the splash ad held by AMPSSplashManager, optionally with a
 * custom bottom view beneath it. The root view is chosen once in init. With no ready ad, the root
 * is an empty FrameLayout sized 0x0 and show is never called. Otherwise the ad is shown into
 * splashContainer, which is either the root itself or the upper part of a RelativeLayout built by
 * attachBottomView. dispose runs release, which clears the views, destroys the ad and clears the
 * current bottom module.
 */
package xyz.calretra.calretra_sdk.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import java.io.IOException
import xyz.calretra.calretra_sdk.data.SplashBottomModule
import xyz.calretra.calretra_sdk.manager.AMPSSplashManager
import xyz.calretra.amps.ad.splash.AMPSSplashAd

class AMPSSplashView @Throws(IOException::class) constructor(
    private val context: Context,
    viewId: Int,
    binaryMessenger: BinaryMessenger,
    creationParams: Any?
) : PlatformView {
    private val splashContainer: FrameLayout = FrameLayout(context)
    private var rootView: ViewGroup
    private var splashAd: AMPSSplashAd? = null
    private var bottomView: View? = null

    init {
        val params = creationParams as? Map<*, *>
        splashAd = AMPSSplashManager.getInstance().splashAd
        if (splashAd == null || splashAd?.isReady != true) {
            rootView = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        } else {
            // An absent SplashBottomView entry leaves bottomModule null, making splashContainer
            // the root so the ad fills the whole view.
            val bottomModule = params?.get("SplashBottomView")?.let {
                SplashBottomModule.fromMap(it as? Map<*, *>)
            }
            rootView = if (bottomModule != null) attachBottomView(bottomModule) else splashContainer
            splashAd?.show(splashContainer)
        }
    }

    @Throws(IOException::class)
    fun attachBottomView(model: SplashBottomModule): ViewGroup {
        // The model is made current before any check, so it stays set even when no bottom view is
        // built. Only release clears it.
        SplashBottomModule.setCurrent(model)
        bottomView = if (model.height > 0) {
            // Height is in dp and converted with truncation, so 100 at density 3.0 gives a 300 px
            // bar pinned to the bottom. The generated id lets splashContainer be placed above it.
            SplashBottomViewFactory.createSplashBottomLayout(context, model)?.apply {
                id = View.generateViewId()
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (model.height * context.resources.displayMetrics.density).toInt()
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
        } else null
        // If the factory returns null, or the height is not positive, the ad container is returned
        // alone and fills the view.
        return if (bottomView != null) {
            RelativeLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                splashContainer.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    addRule(RelativeLayout.ABOVE, bottomView!!.id)
                }
                addView(splashContainer)
                bottomView?.let { addView(it) }
            }
        } else {
            splashContainer
        }
    }

    override fun getView(): View = rootView

    fun release() {
        splashContainer.removeAllViews()
        // rootView may be splashContainer itself, in which case this clears the same container a
        // second time.
        rootView.removeAllViews()
        splashAd?.destroy()
        splashAd = null
        SplashBottomModule.setCurrent(null)
    }

    override fun dispose() {
        release()
    }
}
