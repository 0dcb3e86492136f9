/*
 * Builds a horizontal ad compliance strip: a weighted text line on the left and an optional ad
 * badge on the right. All child views are created in init, so the lateinit fields are set before
 * any public method runs. setComplianceInfo builds the text and attaches three clickable spans.
 * Each span passes its title and matching URL from ComplianceInfo to showComplianceDialog. A tap
 * that the text view reports with no selection goes to onContentClick, which subclasses may
 * override.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.ui.dialog.AdComplianceDialog

open class ComplianceView : LinearLayout {

    /**
     * The three URL fields become dialog content. For appFiling, only whether it is empty affects
     * the displayed text.
     */
    data class ComplianceInfo(
        val appName: String,
        val appPkgName: String,
        val appVersion: String,
        val descUrl: String,
        val privacyUrl: String,
        val permissionUrl: String,
        val developer: String,//开发者
        val appFiling: String //备案号
    )

    /**
     * Called from the click listener set in setComplianceInfo; the default does nothing.
     */
    open fun onContentClick() {
        //默认不能整体点击，需要点击文字
    }

    /**
     * textColor is read at each draw, so a later change to it reaches the span text on the next
     * redraw.
     */
    abstract inner class LinkSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.bgColor = resources.getColor(R.color.ltad_color_transparent)
            ds.color = textColor
        }
    }

    /**
     * Opens the dialog with descUrl as its content.
     */
    inner class FunctionSpan(private val info: ComplianceInfo) : LinkSpan() {
        override fun onClick(widget: View) {
            showComplianceDialog(this@ComplianceView, "App功能", info.descUrl)
        }
    }

    inner class PermissionSpan(private val info: ComplianceInfo) : LinkSpan() {
        override fun onClick(widget: View) {
            showComplianceDialog(this@ComplianceView, "App权限", info.permissionUrl)
        }
    }

    inner class PrivacySpan(private val info: ComplianceInfo) : LinkSpan() {
        override fun onClick(widget: View) {
            showComplianceDialog(this@ComplianceView, "App隐私", info.privacyUrl)
        }
    }

    /**
     * Set from a color resource in init and shared by contentView and every LinkSpan.
     */
    var textColor: Int = 0
    lateinit var contentView: TextView
    lateinit var iconContainer: LinearLayout
    lateinit var iconView: ImageView
    lateinit var iconLabel: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        textColor = resources.getColor(R.color.ltad_compliance_text_color)

        contentView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ltad_compliance_text_size).toFloat())
            setTextColor(textColor)
            // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
            // hides the pressed-link background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = resources.getColor(R.color.ltad_color_transparent)
        }

        //weight=1，rightMargin=16dp，和右侧的广告icon区分开
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
            rightMargin = SdkUtils.dpToPx(16)
        }
        addView(contentView, layoutParams)

        iconContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            setBackgroundResource(R.drawable.ltad_bg_ad_icon_container)
            setPadding(SdkUtils.dpToPx(5), SdkUtils.dpToPx(2), SdkUtils.dpToPx(5), SdkUtils.dpToPx(2))
            gravity = Gravity.CENTER
        }

        addView(iconContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        iconView = ImageView(context).apply {
            setImageResource(R.mipmap.ltad_icon_ad)
        }
        iconContainer.addView(iconView, LayoutParams(SdkUtils.dpToPx(10), SdkUtils.dpToPx(10)))

        iconLabel = TextView(context).apply {
            text = "广告"
            // Unlike contentView, which is sized in pixels from a dimension, this size is in sp.
            textSize = 8f
            setTextColor(resources.getColor(R.color.ltad_color_white))
        }
        iconContainer.addView(iconLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = SdkUtils.dpToPx(3)
        })
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * For developer "Dev" and version "1.0", the text is "Dev｜1.0｜功能｜权限｜隐私" and indexOf("功能") is
     * 8, so the span covers 8 to 10. indexOf returns the first match, so a developer or version
     * containing a label word moves that span onto it.
     */
    fun setComplianceInfo(info: ComplianceInfo) {
        try {
            val infoStr: String = if (info.appFiling.isEmpty()) {
                // 无备案号时：开发者｜版本｜功能｜权限｜隐私
                "${info.developer}｜${info.appVersion}｜功能｜权限｜隐私"

            } else {
                // 有备案号时：开发者｜版本｜功能｜权限｜隐私｜备案
                "${info.developer}｜${info.appVersion}｜功能｜权限｜隐私｜备案"
            }


            val spannableString = SpannableString(infoStr)
            var startIndex = infoStr.indexOf("功能")
            // Each label is two characters, hence the +2 end. INCLUSIVE_EXCLUSIVE means text
            // inserted at the start joins the span but text inserted at the end does not.
            spannableString.setSpan(FunctionSpan(info), startIndex, startIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            startIndex = infoStr.indexOf("权限")
            spannableString.setSpan(PermissionSpan(info), startIndex, startIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            startIndex = infoStr.indexOf("隐私")
            spannableString.setSpan(PrivacySpan(info), startIndex, startIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            contentView.text = spannableString
            contentView.setOnClickListener {
                // Only fires when both selection ends are -1.
                if (contentView.selectionStart == -1 && contentView.selectionEnd == -1) { //没有选中文字则为整体点击
                    onContentClick()
                }
            }
        } catch (e: Throwable) {
            // Any failure is logged, not rethrown, and the earlier text stays.
            SdkLogger.logException(e)
        }
    }

    fun setNeedAdIcon(needAdIcon: Boolean) {
        iconContainer.visibility = if (needAdIcon) VISIBLE else GONE
    }

    /**
     * The textSize property takes sp, not the pixel unit used in init.
     */
    fun setTextSize(textSize: Int) {
        contentView.textSize = textSize.toFloat()
    }

    companion object {
        /**
         * Logs the view's context, then launches the dialog with the given title and URL as
         * content.
         */
        fun showComplianceDialog(view: ComplianceView, title: String, content: String) {
            SdkLogger.logIfEnabled("context=${view.context}")
            AdComplianceDialog.launch(view.context, title, content)
        }
    }
}
