package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet
import com.sy.adsdk.R

/**
 * 左侧图片、右侧文字的横幅广告
 */
internal class ImageLeftTextBanner : BannerAdView {

    constructor(context: Context, attr: AttributeSet?) : this(context, null, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Only the layout resource differs here: image on the left, text on the right.
     */
    override fun getLayoutId(): Int {
        return R.layout.syad_layout_banner_image_left_text
    }
}
