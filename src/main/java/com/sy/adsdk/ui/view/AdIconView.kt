/*
 * Builds a horizontal "ad" badge entirely in code: the syad_icon_ad image, then an 8sp white "广告"
 * label 2dp to its right, both centred vertically. After construction, callers can resize the icon
 * in pixels and recolour the label. Both children are created in the three-argument constructor,
 * which the other constructors delegate to.
 */
package com.sy.adsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sy.adsdk.R
import com.sy.adsdk.internal.AdJumpHelper

/**
 * 广告icon
 *
 */
class AdIconView : LinearLayout, KeepView {
    private lateinit var iconView: ImageView
    private lateinit var adTextView: TextView

    /**
     * Both shorter constructors chain to the three-argument one, so every path builds the
     * children.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOrientation(HORIZONTAL)
        setGravity(Gravity.CENTER_VERTICAL)

        iconView = ImageView(context)
        iconView.setImageResource(R.mipmap.syad_icon_ad)
        var layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(iconView, layoutParams)

        adTextView = TextView(context)
        adTextView.setText("广告")
        // A float passed to setTextSize is read as sp.
        adTextView.setTextSize(8f)
        adTextView.setTextColor(getResources().getColor(R.color.syad_color_white))
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // AdJumpHelper.dpToPx turns the 2dp gap into pixels.
        layoutParams.leftMargin = AdJumpHelper.dpToPx(2)
        addView(adTextView, layoutParams)
    }

    /**
     * The values are raw pixels and replace the WRAP_CONTENT size. Reassigning the layout params
     * triggers a new layout. The icon got its params from addView, so the null branch is not taken
     * after construction.
     */
    fun setIconSize(width: Int, height: Int) {
        val layoutParams: ViewGroup.LayoutParams? = iconView.getLayoutParams()
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
            iconView.setLayoutParams(layoutParams)
        }
    }

    fun setTextColor(color: Int) {
        adTextView.setTextColor(color)
    }
}
