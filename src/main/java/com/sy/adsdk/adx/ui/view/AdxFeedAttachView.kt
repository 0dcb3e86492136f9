/*
 * Builds a one-row ad strip entirely in code: an ad icon, the ad title, an action button and a
 * close icon, placed in a RelativeLayout. The init block creates each child, gives it a generated
 * id so that sibling layout rules can point at it, and then wires the listeners. setData then
 * fills in the title and passes the AdItem to the button. Taps on the button and the close icon go
 * to the caller-set onClickCallback and onCloseCallback.
 */
package com.sy.adsdk.adx.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sy.adsdk.R
import com.sy.adsdk.core.download.SYDownloadListenerInner
import com.sy.adsdk.core.download.SYDownloadTask
import com.sy.adsdk.internal.AdItem
import com.sy.adsdk.internal.AdJumpHelper
import com.sy.adsdk.internal.Logger2
import com.sy.adsdk.ui.view.KeepView

class AdxFeedAttachView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), KeepView {
    /**
     * Run when the action button reports a click. If it is left null, the forwarded click does
     * nothing.
     */
    var onClickCallback: (() -> Unit)? = null
    /**
     * Run when the close icon is tapped. This view does not hide or remove itself on close.
     */
    var onCloseCallback: (() -> Unit)? = null

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView
    private lateinit var closeView: ImageView

    private lateinit var clickButton: AdxClickButton

    init {
        // A fixed 16dp square. It has no vertical rule, so it sits at the top-left.
        iconView = ImageView(context).also {
            it.setImageResource(R.mipmap.syad_icon_ad)
            it.id = View.generateViewId()
            addView(it, LayoutParams(AdJumpHelper.dpToPx(16), AdJumpHelper.dpToPx(16)))
        }

        textView = TextView(context).also { tv ->
            tv.textSize = 12f
            // Ids are set before any rule uses them. The icon must exist before the title's
            // RIGHT_OF rule, and the close icon before the button's LEFT_OF rule.
            tv.id = View.generateViewId()
            tv.setTextColor(resources.getColor(R.color.syad_color_gray))
            addView(tv, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.RIGHT_OF, iconView.id)
                leftMargin = AdJumpHelper.dpToPx(5)
            })
        }

        closeView = ImageView(context).also {
            it.setImageResource(R.mipmap.syad_icon_close)
            it.id = View.generateViewId()
            addView(it, LayoutParams(AdJumpHelper.dpToPx(16), AdJumpHelper.dpToPx(16)).apply {
                // -1 is the value of RelativeLayout.TRUE, which switches on rules that take no
                // anchor view.
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                addRule(RelativeLayout.CENTER_VERTICAL, -1)
            })
            it.setOnClickListener {
                onCloseCallback?.invoke()
            }
        }

        // The button sits 10dp to the left of the close icon. minWidth of 60dp stops a short label
        // from shrinking it.
        clickButton = AdxClickButton(context).apply {
            textSize = 12f
            id = View.generateViewId()
            setTextColor(resources.getColor(R.color.syad_color_white))
            setBackgroundResource(R.drawable.syad_bg_feed_attach_button)
            setPadding(
                AdJumpHelper.dpToPx(10),
                AdJumpHelper.dpToPx(3),
                AdJumpHelper.dpToPx(10),
                AdJumpHelper.dpToPx(3)
            )
            minWidth = AdJumpHelper.dpToPx(60)
            gravity = Gravity.CENTER
            addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.LEFT_OF, closeView.id)
                rightMargin = AdJumpHelper.dpToPx(10)
            })
        }

        // This must come after clickButton is assigned. Reading a lateinit property before that
        // throws.
        setupListeners()
    }


    private fun setupListeners() {
        // 设置点击回调
        clickButton.onClickCallback = {
            onClickCallback?.invoke()
        }

        // 设置下载监听
        clickButton.downloadListener = object : SYDownloadListenerInner {
            override fun onDownloadStart(task: SYDownloadTask) {
            }

            override fun onDownloadUpdate(task: SYDownloadTask, progress: Long, max: Long) {
            }

            override fun onDownloadFailed(task: SYDownloadTask, reason: Int, message: String?) {
            }

            override fun onDownloadPaused(task: SYDownloadTask) {
            }

            override fun onDownloadCompleted(task: SYDownloadTask) {
            }

            override fun onInstalled(requestId: String) {
            }

            override fun onInstallStart(requestId: String) {
            }
        }
    }

    /**
     * Fills the strip from one ad item. It can be called again to show a different item.
     */
    fun setData(ads: AdItem) {
        try {
            textView.text = ads.title
            // TextUtils.isEmpty treats null and "" alike. Either one sets the title to GONE, so it
            // takes no space.
            textView.visibility = if (TextUtils.isEmpty(ads.title)) GONE else VISIBLE
            clickButton.adsBean = ads
        } catch (e: Throwable) {
            // Any failure is logged and swallowed. Values set before the failure stay, so the
            // title may update while adsBean does not.
            Logger2.logException(e)
        }
    }

}
