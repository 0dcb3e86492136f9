/*
 * Builds a small ad badge: a horizontal row with an icon image and a short fixed text label,
 * centred vertically. Both children are created in code in the init block, so no layout file is
 * needed. setTextColor recolours only the label, which starts with the white colour resource.
 */
package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.SdkUtils

class AdIconView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var iconView: ImageView
    private lateinit var adLabel: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        iconView = ImageView(context)
        iconView.setImageResource(R.mipmap.ltad_icon_ad)
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        adLabel = TextView(context)
        adLabel.text = "广告"
        // A plain float size is in scaled pixels, so the label follows the user's font scale.
        adLabel.setTextSize(8f)
        adLabel.setTextColor(resources.getColor(R.color.ltad_color_white))

        addView(
            adLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The 2dp gap is converted to pixels for this screen's density.
                leftMargin = SdkUtils.dpToPx(2)
            })
    }

    fun setTextColor(color: Int) {
        adLabel.setTextColor(color)
    }

}
