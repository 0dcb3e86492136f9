/*
 * A text button that opens a feedback dialog for the ad in adsBean when tapped. The dialog is
 * created on the context from setRealContext, or on the view's own context if none was set. If the
 * ad is already marked as submitted, the tap only shows a toast, and only when that context is an
 * Activity that is still alive. A dialog that is already showing blocks a second one. Any
 * exception thrown in the click handler is logged and the tap does nothing more.
 */
package com.elvazo.ltadsdk.adx.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.FeedbackDialog
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.ToastUtil
import com.elvazo.ltadsdk.impl.FeedbackListener
import java.lang.ref.WeakReference

class AdFeedbackEntryView : TextView {

    var adsBean: AdItem? = null
    private var feedbackDialog: FeedbackDialog? = null
    var realContextWeak: java.lang.ref.WeakReference<Context>? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs once per instance whichever constructor is used, so text, colour, size, background and
     * the click listener are always set up.
     */
    init {
        setupView()
    }

    /**
     * 设置 Dialog 真正的创建上下文。
     */
    fun setRealContext(context: Context) {
        realContextWeak = java.lang.ref.WeakReference(context)
    }

    fun setupView() {
        text = context.resources.getString(R.string.ltad_ad_feedback)
        setTextColor(context.resources.getColor(R.color.ltad_color_white))
        textSize = 14f
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.ltad_bg_ad_feedback)
        setOnClickListener {
            try {
                val bean = adsBean ?: return@setOnClickListener
                // Once setRealContext has been called, a referent that has been collected makes
                // this null, and the tap then shows nothing; it does not fall back to the view's
                // context.
                val contextForDialog = if (realContextWeak != null) realContextWeak?.get() else context

                // 已提交过反馈，只提示，不再弹出 Dialog
                if (bean.isFeedbackSubmitted) {
                    // Non-Activity contexts get no toast at all, and neither does a finishing or
                    // destroyed Activity.
                    if (contextForDialog is Activity) {
                        val isAlive = try {
                            !contextForDialog.isFinishing && !contextForDialog.isDestroyed
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                            // Any throw while checking the Activity state counts as not alive, so
                            // no toast is shown.
                            false
                        }
                        if (isAlive) {
                            ToastUtil.showSafely(contextForDialog, "您已成功提交反馈，请勿重复提交哦！")
                        }
                    }
                    return@setOnClickListener
                }
                // 避免重复弹出多个 Dialog
                feedbackDialog?.let { existing ->
                    if (existing.isShowing) return@setOnClickListener
                }

                // A null context skips the dialog silently.
                contextForDialog?.let { ctx ->
                    feedbackDialog = FeedbackDialog(ctx).apply {
                        bind(
                            adTitle = bean.requestId,
                            adDesc = bean.desc,
                            adSource = bean.adKey,
                            extras = null
                        )
                        onSubmitCallback = FeedbackListener(bean)
                    }
                    feedbackDialog?.display()
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
    }
}
