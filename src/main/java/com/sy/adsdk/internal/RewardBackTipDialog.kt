/*
 * Confirmation dialog whose cancel and confirm buttons report to a single result callback.
 * showRewardTip checks that the owning Activity is still alive before calling show. Only then does
 * it set the title, because the title view is looked up in onCreate, which show triggers.
 */
package com.sy.adsdk.internal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.widget.TextView
import com.sy.adsdk.R

class RewardBackTipDialog(context: Context) : Dialog(context) {

    private lateinit var titleView: TextView
    /**
     * Receives false for cancel and true for confirm; the dialog then dismisses itself.
     */
    private var resultCallback: ((boolean:Boolean) -> Unit)? = null

    fun setResultCallback(callback: ((boolean:Boolean) -> Unit)){
        resultCallback = callback
    }

    /**
     * 显示，防止页面被杀情况下弹出
     */
    fun showRewardTip(time:Int):Boolean {
        // Returns true only when the dialog was shown; any failure, including a finishing or
        // destroyed Activity, returns false.
        try {
            val ctx = context ?: return false
            try {
                if (ctx is Activity) {
                    if (ctx.isFinishing || ctx.isDestroyed) {
                        return false
                    }
                } else if (ctx is ContextWrapper) {
                    // Unwraps ContextWrapper layers until an Activity is found; a chain that ends
                    // without one is still treated as showable.
                    var baseCtx = ctx.baseContext
                    while (true) {
                        if (baseCtx is Activity) {
                            if (baseCtx.isFinishing || baseCtx.isDestroyed) {
                                return false
                            } else {
                                break
                            }
                        }
                        else if (baseCtx !is ContextWrapper) {
                            break
                        } else {
                            baseCtx = baseCtx.baseContext
                        }
                    }
                } else{
                    // A context that is neither an Activity nor a wrapper is refused.
                    return false
                }
            }catch (e:Throwable){
                Logger.instance.logException(e)
                return false
            }
            show()
            // Must follow show(), which runs onCreate and initialises titleView; time is passed as
            // the format argument of the string resource.
            titleView.text = context.getString(R.string.syad_reward_back_tip, time)
            return true
        }catch (e:Throwable){
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.syad_dialog_reward_back_tip, null))
        titleView = findViewById(R.id.syad_tv_reward_back_tips)
        findViewById<TextView>(R.id.syad_tv_cancel).setOnClickListener {
            resultCallback?.invoke(false)
            try {
                dismiss()
            }catch (e:Throwable){
            }
        }
        findViewById<TextView>(R.id.syad_tv_sure).setOnClickListener {
            resultCallback?.invoke(true)
            try {
                dismiss()
            }catch (e:Throwable){
            }
        }
        window?.apply {
            attributes?.apply {
                // Dialog width is the screen width minus 80 dp.
                width = DisplayConstants.screenWidth(this@RewardBackTipDialog.context) - AdJumpHelper.dpToPx(80)
            }
            setBackgroundDrawableResource(R.drawable.syad_bg_reward_back_dialog)
        }
        // Neither the back key nor an outside touch can cancel it, so the two buttons are the
        // user's way to close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
