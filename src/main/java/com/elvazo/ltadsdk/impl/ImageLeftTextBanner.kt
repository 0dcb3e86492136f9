/*
 * Banner ad view whose only customization is the layout resource from getLayoutId; the
 * two-argument constructor delegates with defStyleAttr 0.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.util.AttributeSet
import com.elvazo.ltadsdk.R

/**
 * 左侧图片、右侧文字的横幅广告
 */
class ImageLeftTextBanner : AbstractBannerAdView {

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.ltad_layout_banner_image_left_text
    }
}
