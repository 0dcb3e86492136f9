/*
 * Builds an ad attachment strip in code: an ad icon and title on the left, and an action button
 * plus a close icon on the right. The constructor creates each child and gives it a generated id.
 * RelativeLayout rules then place children by those sibling ids, so a view must have its id before
 * another child's rule points at it. Clicks go out through two nullable callbacks that the host
 * sets after construction: the close icon calls onCloseCallback, and the button's own callback is
 * forwarded to onClickCallback. setData fills the title and hands the ad item to the button.
 */
package com.elvazo.ltadsdk.adx.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.SdkUtils
import com.elvazo.ltadsdk.impl.SdkLogger

class AdxFeedAttachView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView
    private var textView: TextView
    private var clickButton: AdxClickButton
    private var closeView: ImageView

    var onClickCallback: (() -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null

    init {
        iconView = ImageView(context)
        iconView.setImageResource(R.mipmap.ltad_icon_ad)
        iconView.setId(View.generateViewId())
        // The icon gets no layout rules, so RelativeLayout pins it to the top-left corner.
        addView(iconView, LayoutParams(SdkUtils.dpToPx(16), SdkUtils.dpToPx(16)))

        textView = TextView(context)
        textView.setTextSize(12f)
        textView.setId(View.generateViewId())
        textView.setTextColor(resources.getColor(R.color.ltad_color_gray))
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(RIGHT_OF, iconView.getId())
        lp.leftMargin = SdkUtils.dpToPx(5)
        addView(textView, lp)

        closeView = ImageView(context)
        closeView.setImageResource(R.mipmap.ltad_icon_close)
        closeView.setId(View.generateViewId())
        val cLayoutParams = LayoutParams(SdkUtils.dpToPx(16), SdkUtils.dpToPx(16))
        // -1 is RelativeLayout.TRUE, which switches on a rule like ALIGN_PARENT_RIGHT that takes
        // no anchor id.
        cLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1)
        cLayoutParams.addRule(CENTER_VERTICAL, -1)
        closeView.setOnClickListener {
            onCloseCallback?.invoke()
        }
        addView(closeView, cLayoutParams)

        clickButton = AdxClickButton(context)
        clickButton.setTextSize(12f)
        clickButton.setId(View.generateViewId())
        clickButton.setTextColor(resources.getColor(R.color.ltad_color_white))
        clickButton.setBackgroundResource(R.drawable.ltad_bg_feed_attach_button)
        clickButton.setPadding(SdkUtils.dpToPx(10), SdkUtils.dpToPx(3), SdkUtils.dpToPx(10), SdkUtils.dpToPx(3))
        clickButton.minWidth = SdkUtils.dpToPx(60)
        clickButton.gravity = Gravity.CENTER
        // The lambdas read this view's callback fields at click time, so a host can assign
        // onClickCallback after construction and still receive clicks.
        bindListeners()

        val blp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // This anchors the button to closeView's id, so the button sits just left of the close
        // icon, with a 10dp gap.
        blp.addRule(LEFT_OF, closeView.getId())
        blp.rightMargin = SdkUtils.dpToPx(10)
        addView(clickButton, blp)
    }

    private fun bindListeners() {
        clickButton.onClickCallback = {
            onClickCallback?.invoke()
        }
        clickButton.downloadListener = EmptyDownloadListener()
    }

    fun setData(ads: AdItem) {
        try {
            textView.text = ads.title
            // TextUtils.isEmpty treats null and an empty title alike, so a missing title collapses
            // the text view and frees its space.
            textView.visibility = if (TextUtils.isEmpty(ads.title)) GONE else VISIBLE
            clickButton.adsBean = ads
        } catch (e: Throwable) {
            // Any failure is logged and swallowed, and steps that already ran stay applied; for
            // example, the title may be shown while adsBean was never set.
            SdkLogger.logException(e)
        }
    }

}
