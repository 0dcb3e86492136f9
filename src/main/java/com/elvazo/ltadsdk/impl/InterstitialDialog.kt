/*
 * Shows an interstitial ad in a dialog whose transparent window fills the screen. showAd creates
 * an InterstitialImageView and sets its close callback to dismiss the dialog. It then checks that
 * the host Activity is still alive, shows the dialog, installs the view as full-size content and
 * passes it the ad. dismiss and cancel release the view and clear the field, so the next showAd
 * builds a new one. Errors are caught and either logged or silently dropped, never rethrown.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd

/**
 * 插屏弹窗，内容视图铺满整个窗口。
 *
 * @param originContext 弹窗所在的宿主 [Context]
 */
class InterstitialDialog(originContext: Context) : Dialog(originContext) {

    val originContext: Context = originContext

    /**
     * Set by showAd and reset to null by dismiss or cancel after onRelease.
     */
    var interstitialView: InterstitialAdView? = null

    fun showAd(adInfo: AdxInterstitialAdImpl?) {
        runCatching {
            interstitialView = InterstitialImageView(originContext, null)
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("interstitialView = $interstitialView , ad=$adInfo")
            }
            if (interstitialView == null) {
                // 无可用的渲染视图时回调渲染失败
                val err = AdError(AdError.ERROR_INTERSTITIAL_RENDER_TEMP_NO_SUPPORT)
                runCatching {
                    // If adInfo is null, the !! throws inside this inner runCatching, so the
                    // exception is logged and no render-fail callback is made.
                    val listener: SYInterstitialAd.AdInteractionListener? = adInfo!!.interactionListener
                    listener?.onInterstitialAdRenderFail(adInfo, err)
                }.onFailure { SdkLogger.logException(it) }
                return@runCatching
            }
            // The host is checked again here because the close callback can run long after showAd,
            // when the Activity may have finished; in that case the dialog is not dismissed and
            // the view is not released.
            interstitialView?.onCloseCallback = {
                runCatching {
                    val ctx: Context? = originContext
                    if (ctx != null) {
                        // 宿主 Activity 已结束或销毁时不再关闭弹窗
                        val alive = try {
                            if (ctx is Activity) {
                                !ctx.isFinishing && !ctx.isDestroyed
                            } else if (ctx is ContextWrapper) {
                                // Unwraps nested ContextWrappers until an Activity is found. For
                                // example, a theme wrapper around a live Activity gives true. A
                                // chain with no Activity leaves result true, so the dialog is
                                // treated as showable.
                                var base = ctx.baseContext
                                var result = true
                                while (base is ContextWrapper) {
                                    if (base is Activity) {
                                        result = !base.isFinishing && !base.isDestroyed
                                        break
                                    }
                                    base = base.baseContext
                                }
                                result
                            } else {
                                // A context that is neither an Activity nor a ContextWrapper
                                // counts as not alive.
                                false
                            }
                        } catch (e: Throwable) {
                            SdkLogger.logException(e)
                            false
                        }
                        if (alive) {
                            dismiss()
                        }
                    }
                }.onFailure {
                }
            }
            val ctx: Context? = originContext
            if (ctx != null) {
                // 宿主 Activity 已结束或销毁时不显示
                val alive = try {
                    if (ctx is Activity) {
                        !ctx.isFinishing && !ctx.isDestroyed
                    } else if (ctx is ContextWrapper) {
                        var base = ctx.baseContext
                        var result = true
                        while (base is ContextWrapper) {
                            if (base is Activity) {
                                result = !base.isFinishing && !base.isDestroyed
                                break
                            }
                            base = base.baseContext
                        }
                        result
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                    false
                }
                // Returns before show(), so nothing is displayed for a finishing or destroyed
                // host.
                if (!alive) {
                    return@runCatching
                }
                show()
                // MATCH_PARENT in both directions, together with the window sizing in
                // onAttachedToWindow, makes the ad view cover the whole screen.
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setContentView(interstitialView!!, params)
                // Ad data is passed only after the view is the dialog's content; a null adInfo
                // throws here and the outer handler logs it.
                interstitialView?.setData(adInfo!!)
            }
        }.onFailure {
            SdkLogger.logException(it)
        }
    }

    override fun cancel() {
        runCatching {
            // The parent cancel runs first; any failure during release afterwards is ignored
            // without logging.
            super.cancel()
            interstitialView?.onRelease()
            interstitialView = null
        }.onFailure {
        }
    }

    override fun dismiss() {
        runCatching {
            super.dismiss()
            interstitialView?.onRelease()
            interstitialView = null
        }.onFailure {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching {
            val window = window
            if (window != null) {
                val lp = window.attributes
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                // A zero dimAmount and clearing FLAG_DIM_BEHIND leave the host screen visible
                // behind the ad without darkening.
                lp.dimAmount = 0f
                window.attributes = lp
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // This replaces the resource background set on the line above, again with a
                // transparent one.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.decorView.setBackgroundResource(android.R.color.transparent)
            }
        }.onFailure {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
