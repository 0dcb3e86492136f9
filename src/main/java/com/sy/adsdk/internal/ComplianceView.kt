/*
 * Lays out a row holding an ad compliance line and a small ad badge made of an icon and a label.
 * setComplianceInfo turns a ComplianceInfo into one text joined by full-width bars, where three
 * words become clickable spans that each open AdComplianceDialog with a title and one of the
 * info's URLs. A tap on the text outside those spans goes to onComplianceClick, an empty hook for
 * subclasses. The span draw style and the text share textColor, which init reads once from
 * resources.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.ui.dialog.AdComplianceDialog

open class ComplianceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {


    /**
     * Only developer, appVersion, appFiling and the three URLs are read here.
     */
    data class ComplianceInfo(val appName: String,
                              val appPkgName: String,
                              val appVersion: String,
                              val descUrl: String,
                              val privacyUrl : String,
                              val permissionUrl : String,
                              val developer : String,
                              val appFiling : String)

    private lateinit var complianceText: TextView
    private lateinit var adIconContainer: LinearLayout
    private lateinit var adIcon: ImageView
    private lateinit var adLabel: TextView

    /**
     * As an inner class, each span reads the outer view's textColor when drawn; it draws with no
     * underline on a transparent background, so links match the plain text.
     */
    abstract inner class ComplianceClickSpan : ClickableSpan() {
        override fun updateDrawState(paint: TextPaint) {
            val color = resources.getColor(R.color.syad_color_transparent)
            super.updateDrawState(paint)
            paint.isUnderlineText = false
            paint.bgColor = color
            paint.color = textColor
        }
    }
    inner class FunctionClickSpan(private val info: ComplianceInfo) : ComplianceClickSpan() {
        override fun onClick(widget: View) {
            Logger.instance.log("context=$context")
            AdComplianceDialog.launcher.start(context, "App功能", info.descUrl)
        }
    }
    inner class PermissionClickSpan(private val info: ComplianceInfo) : ComplianceClickSpan() {
        override fun onClick(widget: View) {
            Logger.instance.log("context=$context")
            AdComplianceDialog.launcher.start(context, "App权限", info.permissionUrl)
        }
    }

    inner class PrivacyClickSpan(private val info: ComplianceInfo) : ComplianceClickSpan() {
        override fun onClick(widget: View) {
            Logger.instance.log("context=$context")
            AdComplianceDialog.launcher.start(context, "App隐私", info.privacyUrl)
        }
    }

    /**
     * Declared before the init block, so its zero default is assigned first and init then
     * overwrites it.
     */
    private var textColor = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        textColor = resources.getColor(R.color.syad_compliance_text_color)
        complianceText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.syad_compliance_text_size).toFloat())
            setTextColor(textColor)
            // LinkMovementMethod routes taps to the spans' onClick handlers; the transparent
            // highlight keeps a pressed link from showing a colored block.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = resources.getColor(R.color.syad_color_transparent)
        }
        // Zero width with weight 1 makes the text take whatever width the badge leaves.
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        params.weight = 1F
        params.rightMargin = Utils2.dpToPx(16)
        addView(complianceText, params)

        adIconContainer = LinearLayout(context)
        adIconContainer.orientation = HORIZONTAL
        val containerParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        adIconContainer.setBackgroundResource(R.drawable.syad_bg_ad_icon_container)
        adIconContainer.setPadding(Utils2.dpToPx(5),
            Utils2.dpToPx(2),
            Utils2.dpToPx(5),
            Utils2.dpToPx(2))
        adIconContainer.gravity = Gravity.CENTER
        addView(adIconContainer, containerParams)

        adIcon = ImageView(context)
        adIcon.setImageResource(R.mipmap.syad_icon_ad)
        val adIconParams = LayoutParams(Utils2.dpToPx(10), Utils2.dpToPx(10))
        adIconContainer.addView(adIcon, adIconParams)

        adLabel = TextView(context)
        adLabel.text = "广告"
        // The one-argument setTextSize is in sp, so the label is 8sp.
        adLabel.setTextSize(8F)
        adLabel.setTextColor(resources.getColor(R.color.syad_color_white))
        val adLabelParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        adLabelParams.leftMargin = Utils2.dpToPx(3)
        adIconContainer.addView(adLabel, adLabelParams)
    }

    fun setComplianceInfo(info: ComplianceInfo) {
        try {
            // With an empty appFiling the last segment is left out; the filing segment never gets
            // a span.
            val complianceString = if (TextUtils.isEmpty(info.appFiling)) {
                "${info.developer}｜${info.appVersion}｜功能｜权限｜隐私"
            } else {
                "${info.developer}｜${info.appVersion}｜功能｜权限｜隐私｜备案"
            }
            val spannedText = SpannableString(complianceString)

            // indexOf returns the first match, so a link word inside developer or appVersion would
            // take the span. For example, developer Dev and version 1.0 give an 8-char prefix, so
            // the first span covers 8 to 10. A missing word gives -1, setSpan throws, and the
            // catch logs it.
            var start = complianceString.indexOf("功能", 0)
            spannedText.setSpan(FunctionClickSpan(info), start, start + "功能".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = complianceString.indexOf("权限", 0)
            spannedText.setSpan(PermissionClickSpan(info), start, start + "权限".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            start = complianceString.indexOf("隐私", 0)
            spannedText.setSpan(PrivacyClickSpan(info), start, start + "隐私".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            complianceText.text = spannedText
            // Each call replaces the previous listener; subclasses react through
            // onComplianceClick.
            complianceText.setOnClickListener {
                // No selection means the click did not land on one of the link spans
                if (complianceText.selectionStart == -1 && complianceText.selectionEnd == -1) {
                    onComplianceClick()
                }
            }
        } catch (e: Throwable) {
            Logger.instance.log(e)
        }
    }

    open fun onComplianceClick() {
    }

    /**
     * GONE removes the badge from layout, so the weighted text then fills the whole row.
     */
    fun setNeedAdIcon(needAdIcon: Boolean) {
        adIconContainer.visibility = if (needAdIcon) View.VISIBLE else View.GONE
    }

    /**
     * Unlike init, which sets pixels, this value is taken as sp.
     */
    fun setTextSize(textSize: Int) {
        complianceText.setTextSize(textSize.toFloat())
    }
}
