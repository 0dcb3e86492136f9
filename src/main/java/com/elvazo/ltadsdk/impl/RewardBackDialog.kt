/*
 * A dialog that cannot be cancelled and shows a tip formatted with a time value. It reports the
 * user's choice through resultCallback: true for the confirm button, false for cancel. After
 * either tap it dismisses itself. showBackTip declines to show when the hosting Activity is
 * finishing or destroyed. onCreate inflates the layout, binds titleView, and sets the window width
 * and background.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RewardBackDialog(ctx: Context) : Dialog(ctx) {
    lateinit var titleView: TextView

    /**
     * Runs on each button tap before dismiss; when it is null, the buttons only dismiss the
     * dialog.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Returns true only when the dialog was shown and its title set; any exception along the way
     * gives false.
     */
    fun showBackTip(time: Int): Boolean {
        return try {
            val ctxBase = getContext()
            if (ctxBase != null) {
                try {
                    if (ctxBase is Activity) {
                        if (ctxBase.isFinishing || ctxBase.isDestroyed) return false
                    } else if (ctxBase is ContextWrapper) {
                        var base = ctxBase.baseContext
                        while (base is ContextWrapper) {
                            if (base is Activity) {
                                if (base.isFinishing || base.isDestroyed) return false
                                break
                            }
                            base = base.baseContext
                        }
                    } else {
                        // A context that is neither an Activity nor a wrapper is rejected without
                        // showing anything.
                        return false
                    }
                } catch (th: Throwable) {
                    SdkLogger.logException(th)
                    return false
                }

                // show() must come first, because it runs onCreate, which initialises titleView;
                // setting the text earlier would throw and make the method return false.
                show()
                titleView.text = getContext().getString(R.string.ltad_reward_back_tip, time)
                true
            } else {
                false
            }
        } catch (th: Throwable) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutInflater().inflate(R.layout.ltad_dialog_reward_back_tip, null as ViewGroup?))
        titleView = findViewById<TextView>(R.id.syad_tv_reward_back_tips)
        findViewById<TextView>(R.id.syad_tv_cancel).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                // The callback fires before dismiss, and a failing dismiss is swallowed so the
                // click tracking below still runs.
                resultCallback?.invoke(false)
                try {
                    dismiss()
                } catch (_: Throwable) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        findViewById<TextView>(R.id.syad_tv_sure).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                resultCallback?.invoke(true)
                try {
                    dismiss()
                } catch (_: Throwable) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        window?.let {
            // Width is the screen width minus 80 dp, e.g. 1080 px at density 3 gives 1080 - 240 =
            // 840 px.
            it.attributes?.let { params ->
                params.width = ScreenUtils2.getScreenWidth(getContext()) - SdkUtils.dpToPx(80)
            }
            it.setBackgroundDrawableResource(R.drawable.ltad_bg_reward_back_dialog)
        }
        // Neither outside taps nor the back key close the dialog, so the two buttons are the only
        // way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
