/*
 * Renders a styled, centered label that opens a feedback dialog for the ad in adsBean when tapped.
 * The click handler first picks a context: the weakly held one from setRealContext if it was set,
 * otherwise the view's own. It then shows a FeedbackDialog with the ad's request id, request info
 * and position id. Once the dialog reports back, the ad's feedbackSubmitted flag is set, so later
 * taps show a toast instead.
 */
package com.sy.adsdk.adx.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.internal.AdSource
import com.sy.adsdk.internal.FeedbackDialog
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.ToastHelper
import com.sy.adsdk.ui.view.KeepView
import java.lang.ref.WeakReference

class AdFeedbackEntryView : TextView, KeepView {

    /**
     * The ad the feedback is about; while it is null, taps do nothing.
     */
    var adsBean: AdSource? = null
    private var feedbackDialog: FeedbackDialog? = null
    /**
     * Once set, this replaces the view's own context even after its referent is collected; ctx is
     * then null and no dialog or toast appears.
     */
    var realContextWeak: WeakReference<Context>? = null

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs in each constructor after the TextView super call, so every instance gets its text,
     * style and click listener.
     */
    init {
        initView()
    }

    fun initView() {
        text = context.resources.getString(R.string.syad_ad_feedback)
        setTextColor(context.resources.getColor(R.color.syad_color_white))
        textSize = 14f
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.syad_bg_ad_feedback)
        setOnClickListener {
            try {
                val bean = adsBean
                if (bean == null) {
                    return@setOnClickListener
                }
                val ctx = if (realContextWeak != null) {
                    realContextWeak?.get()
                } else {
                    context
                }
                // The toast appears only when ctx is an Activity that is neither finishing nor
                // destroyed, and the tap ends here either way.
                if (bean.feedbackSubmitted) {
                    if (ctx is Activity) {
                        if (ctx !is Activity) {
                            var baseContext: Context? = ctx
                            while (baseContext is ContextWrapper) {
                                if (baseContext is Activity) {
                                    if (baseContext.isFinishing || baseContext.isDestroyed) {
                                        return@setOnClickListener
                                    }
                                    break
                                }
                                baseContext = baseContext.baseContext
                            }
                        } else if (ctx.isFinishing || ctx.isDestroyed) {
                            return@setOnClickListener
                        }
                        ToastHelper.instance.showSafely(ctx, "您已成功提交反馈，请勿重复提交哦！")
                    }
                    return@setOnClickListener
                }
                // A dialog that is still showing is left alone, so repeated taps don't stack
                // dialogs; a dismissed one is replaced by a new instance.
                if (feedbackDialog == null || feedbackDialog?.isShowing == false) {
                    ctx?.let {
                        feedbackDialog = FeedbackDialog(it).apply {
                            setFeedbackData(
                                requestId = bean.requestId,
                                requestInfo = bean.buildRequestInfo(),
                                positionId = bean.positionId,
                                response = null
                            )
                            // Makes the next tap take the already-submitted branch above.
                            reportedCallback = {
                                bean.feedbackSubmitted = true
                            }
                        }
                        feedbackDialog?.showSafely()
                    }
                }

            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
    }

    // 设置展示反馈弹窗所用的 context
    fun setRealContext(context: Context) {
        // Held weakly so this view does not keep the given context, such as an Activity,
        // reachable.
        this.realContextWeak = WeakReference(context)
    }
}
