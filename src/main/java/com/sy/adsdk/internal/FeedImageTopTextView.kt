/*
 * An AdPresenter view built from the syad_layout_feed_image_top_text_view layout. On each measure
 * pass it resizes ivImage and interactionView to the full available width and a height of width ×
 * 9/16, and only then lets the superclass measure. onSizeChanged computes the same height but only
 * logs it, and setData just delegates.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.sy.adsdk.R

class FeedImageTopTextView:AdPresenter{
    /**
     * Passes defStyleAttr 0, so XML inflation ends in the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr)

    override fun getLayoutId(): Int = R.layout.syad_layout_feed_image_top_text_view

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            // widthSize is used whatever widthMode is, so an UNSPECIFIED spec of size 0 makes both
            // views 0×0.
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            if (Logger.isDebug) {
                Logger.instance.log(
                    "measuredWidth=$measuredWidth, measuredHeight=$measuredHeight, widthMode=$widthMode, widthSize=$widthSize"
                )
            }
            ///高度始终为宽度的9/16
            val ratio = 16.0f/9.0f
            // Example: widthSize 1080 divided by 1.7777778 gives about 607.5, which toInt
            // truncates to 607.
            val finalHeight = (widthSize/ratio).toInt()
            ivImage?.apply {
                val params = layoutParams
                // Only views whose layout params are MarginLayoutParams are resized; any other
                // view keeps its size.
                if(params is ViewGroup.MarginLayoutParams){
                    params.width = widthSize
                    params.height = finalHeight
                    layoutParams = params
                }
            }
            interactionView?.apply {
                val params = layoutParams
                if(params is ViewGroup.MarginLayoutParams){
                    params.width = widthSize
                    params.height = finalHeight
                    layoutParams = params
                }
            }
        } catch (th: Throwable) {
            // A failure is only logged, and measuring still goes on with the unchanged specs.
            Logger.instance.logException(th)
        }
        // Runs after the params change, so the superclass measures the children at their new
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ///高度始终为宽度的9/16
        val ratio = 16.0f/9.0f
        // finalHeight is only logged here; no view is resized.
        val finalHeight = (w/ratio).toInt()
        if (Logger.isDebug) {
            Logger.instance.log(
                "onSizeChanged w=$w, h=$h, oldw=$oldw, oldh=$oldh, finalHeight=$finalHeight"
            )
        }
    }

    override fun setData(ad:FeedExpressAdImpl){
        super.setData(ad)
    }
}
