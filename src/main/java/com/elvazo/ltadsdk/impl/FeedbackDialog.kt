/*
 * Shows a centered, title-less feedback dialog about an ad, sized to the screen width less 50dp,
 * whose body is a FeedbackContentView. Ad details passed to bind are kept in fields, so they reach
 * the view whether bind runs before or after onCreate creates it. Both the view's dismiss callback
 * and display check that the context, or the first Activity found by unwrapping ContextWrapper
 * layers, is not finishing or destroyed before acting, and both swallow any error. A report from
 * the view is forwarded to onSubmitCallback.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.elvazo.ltadsdk.R

class FeedbackDialog(context: Context) : Dialog(context, R.style.FeedbackDialog) {


    private var contentView: FeedbackContentView? = null


    private var width = 0
    private var adTitle : String? = null
    private var adDesc: String? = null
    private var adSource: String? = null
    private var extras: Map<String, Any?>? = null

    /**
     * Invoked when the content view reports a submission; when left null, nothing runs.
     */
    var onSubmitCallback: (()->Unit)? = null

    /**
     * Runs in the constructor, before onCreate calls setContentView, which requestWindowFeature
     * requires.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.CENTER)
    }

    fun bind(adTitle: String?, adDesc: String?, adSource: String?, extras: Map<String, Any?>?) {
        this.adTitle = adTitle
        this.adDesc  = adDesc
        this.adSource = adSource
        this.extras = extras
        // Before onCreate the view is null and these safe calls do nothing; onCreate then copies
        // the stored fields into the new view.
        with(contentView) {
            this?.adTitle = adTitle
            this?.adDesc = adDesc
            this?.adSource = adSource
            this?.extras = extras
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // If dpToPx(50) gives 150px, a 1080px-wide screen yields 930px; the same width is
            // reused for the content view's layout params below.
            width = ScreenUtils2.getScreenWidth(getContext()) - SdkUtils.dpToPx(50)
            val layoutParams = it.attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        contentView = FeedbackContentView(context, null).apply {
            this.onDismissCallback = {
                try {
                    val ctx = context
                    if(ctx != null) {
                        // Only dismiss while the owning activity is still alive
                        var allow = true
                        try {
                            if(ctx is Activity) {
                                if(ctx.isFinishing || ctx.isDestroyed) allow = false
                            } else if(ctx is ContextWrapper) {
                                // Unwraps nested wrappers until an Activity is found; if none
                                // turns up, the loop ends and dismissal stays allowed.
                                var bctx = ctx.baseContext
                                while (bctx is ContextWrapper) {
                                    if(bctx is Activity) {
                                        if(bctx.isFinishing || bctx.isDestroyed) allow = false
                                        break
                                    }
                                    bctx = bctx.baseContext
                                }
                            } else {
                                // A context that is neither an Activity nor a wrapper never
                                // dismisses the dialog.
                                allow = false
                            }
                        } catch (e: Throwable) {
                            SdkLogger.logException(e)
                            allow = false
                        }
                        if(allow) {
                            this@FeedbackDialog.dismiss()
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            this.onReportedCallback = {
                onSubmitCallback?.let { it() }
            }
        }
        contentView!!.adTitle= adTitle
        contentView!!.adDesc = adDesc
        contentView!!.adSource = adSource
        contentView!!.extras = extras
        setContentView(contentView!!, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Shows the dialog only under the same Activity check used for dismissal; it calls Dialog.show
     * directly, and the outer catch swallows every error, including one thrown by show.
     */
    fun display() {
        try {
            val ctx = context
            if(ctx != null) {
                // Only show while the owning activity is still alive
                var allow = true
                try {
                    if(ctx is Activity) {
                        if(ctx.isFinishing || ctx.isDestroyed) allow = false
                    } else if(ctx is ContextWrapper) {
                        var bctx = ctx.baseContext
                        while (bctx is ContextWrapper) {
                            if(bctx is Activity) {
                                if(bctx.isFinishing || bctx.isDestroyed) allow = false
                                break
                            }
                            bctx = bctx.baseContext
                        }
                    } else {
                        allow = false
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                    allow = false
                }
                if(allow) {
                    super.show()
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * A plain show call skips the Activity check but still drops any exception thrown by
     * Dialog.show.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
        }
    }
}
