/*
 * Lays out from the resource named by getLayoutId. Before each measure pass it gives the image
 * view and the interaction view the full offered width and a 16:9 height, then lets BaseFeedView
 * measure as usual. onSizeChanged only logs the resulting height, and setData defers fully to the
 * base class.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.elvazo.ltadsdk.R

/**
 * The two-argument constructor passes its attrs and style 0 to the primary constructor.
 */
internal class FeedImageTopTextView(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : BaseFeedView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun getLayoutId(): Int {
        return R.layout.ltad_layout_feed_image_top_text_view
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            if (SdkLogger.enabled)
                SdkLogger.logIfEnabled("measuredWidth=$measuredWidth, measuredHeight=$measuredHeight, widthMode=$widthMode, widthSize=$widthSize")

            // image and interaction area keep a 16:9 ratio of the available width
            var imageHeight = (widthSize / (16 / 9F)).toInt()

            // For widthSize 1080 the height is 1080 / 1.777… = 607.5, truncated to 607.
            ivImage?.let {
                var lp = it.layoutParams
                // A child whose params are not MarginLayoutParams keeps its size unchanged.
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.width = widthSize
                    lp.height = imageHeight
                    it.layoutParams = lp
                }
            }

            interactionView?.let {
                var lp = it.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.width = widthSize
                    lp.height = imageHeight
                    it.layoutParams = lp
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        // super runs after the params change, so this pass already measures the children at their
        // new size. An exception above is logged and measuring still happens.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Same 16:9 height as in onMeasure, computed only for the log line.
        var finalHeight = (w / (16 / 9F)).toInt()
        if (SdkLogger.enabled)
            SdkLogger.logIfEnabled("onSizeChanged w=$w, h=$h, oldw=$oldw, oldh=$oldh, finalHeight=$finalHeight")
    }

    override fun setData(ad: FeedExpressAdImpl) {
        super.setData(ad)
    }
}
