/*
 * Positions video frames inside a TextureView by rebuilding a transform matrix on each layout from
 * videoWidth, videoHeight, the scale type and the vertical alignment. The matrix first undoes the
 * view's stretch to restore the video's pixel size, then either centers the video at that size or
 * scales it to fit and aligns it. The scale and align setters request a layout so the matrix is
 * recomputed, while videoWidth and videoHeight take effect only at the next layout.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

class VideoTextureView : TextureView {
    private var scaleType: ScaleType = ScaleType.ScaleCenter
    private var align: Align = Align.AlignCenter
    /**
     * Reused across layouts and reset before each rebuild.
     */
    val transformMatrix: Matrix = Matrix()
    fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
        this.requestLayout()
    }

    /**
     * A null alignment is ignored and keeps the current one.
     */
    fun setAlign(align: Align?) {
        if (align != null) {
            this.align = align
            this.requestLayout()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Logger2.instance.log("width=${measuredWidth}, height=${measuredHeight}")
    }

    /**
     * If either is 0 the transform is skipped, leaving any previously set one in place.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Logger2.instance.log(
            "onLayout changed=${changed}, left=${left}, top=${top}, right=${right}, bottom=${
                bottom
            }"
        )
        try {
            if (videoWidth == 0 || videoHeight == 0) {
                return
            }
            val viewWidth = measuredWidth.toFloat()
            val viewHeight = measuredHeight.toFloat()
            val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
            val viewRatio = viewWidth / viewHeight

            Logger2.instance.log("updateTransformMatrix viewWidth=${viewWidth}, viewHeight=${viewHeight}, mVideoWidth=${videoWidth}, mVideoHeight=${videoHeight}， videoRatio=${videoRatio}，viewRatio=$viewRatio")

            transformMatrix.reset()

            // Undo the default stretch so the content keeps the video's own size
            transformMatrix.preScale(
                videoWidth.toFloat() / viewWidth,
                videoHeight.toFloat() / viewHeight
            )

            when(scaleType) {
                is ScaleType.ScaleFit -> {
                    computeFitMatrix(viewWidth, viewHeight, videoRatio, viewRatio)
                }
                is ScaleType.ScaleCenter -> {
                    // Keeps the native pixel size: a 1080x1920 view and a 720x1280 video give dx
                    // 180 and dy 320. A video larger than the view gets negative offsets and is
                    // cropped.
                    val dx = (viewWidth - videoWidth) / 2
                    val dy = (viewHeight - videoHeight) / 2
                    transformMatrix.postTranslate(dx, dy)
                }
            }
            this.setTransform(transformMatrix)
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    /**
     * Scales by the limiting side so the whole video fits, centers it horizontally and places it
     * vertically by align; these steps are post-multiplied onto the pre-scale set in onLayout.
     */
    private fun computeFitMatrix(
        viewWidth: Float,
        viewHeight: Float,
        videoRatio: Float,
        viewRatio: Float
    ) {
        val scaled: Float
        // A video wider than the view is limited by width: a 1080x1920 view and a 1920x1080 video
        // give scale 0.5625 and height 607.5, so the top offset is 0 for top, 656.25 for center
        // and 1312.5 for bottom.
        if (videoRatio > viewRatio) {
            scaled = viewWidth / videoWidth.toFloat()
        } else {
            scaled = viewHeight / videoHeight.toFloat()
        }
        val scaledWidth: Float = videoWidth * scaled
        val scaledHeight: Float = videoHeight * scaled
        val translateX: Float = (viewWidth - scaledWidth) / 2
        val translateY: Float = when(align) {
            is Align.AlignTop -> 0f
            is Align.AlignCenter -> (viewHeight - scaledHeight) / 2
            is Align.AlignBottom -> viewHeight - scaledHeight
        }

        transformMatrix.postScale(scaled, scaled)
        transformMatrix.postTranslate(
            translateX,
            translateY
        )
    }

    sealed class ScaleType() {
        object ScaleCenter : ScaleType()
        object ScaleFit : ScaleType()
    }

    sealed class Align() {
        object AlignCenter : Align()
        object AlignTop : Align()
        object AlignBottom : Align()
    }
}
