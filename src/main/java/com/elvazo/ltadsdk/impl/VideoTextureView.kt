/*
 * Positions decoded video frames inside a TextureView by rebuilding a transform matrix on every
 * layout pass. onLayout first undoes the view's default stretching of each frame, then either
 * centers the video at its own pixel size or, through applyScaleType, scales it and offsets it by
 * the chosen vertical alignment. The video size must be set before layout has any effect, and
 * changing scaleType or align requests a new layout.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

class VideoTextureView : TextureView {
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    var scaleType: ScaleType = ScaleType.ScaleTypeCenter
        set(value) {
            field = value
            requestLayout()
        }

    private val matrix: Matrix = Matrix()
    /**
     * The setter ignores null and keeps the previous alignment.
     */
    var align: Align? = Align.AlignCenter
        set(value) {
            if (value != null) {
                field = value
                requestLayout()
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle)

    fun applyScaleType(
        viewWidth: Float,
        viewHeight: Float,
        videoRatio: Float,
        viewRatio: Float
    ) {
        // Picks the factor that fits the video entirely inside the view. For example, a 1920x1080
        // video in a 1080x1080 view gives scale 0.5625, a 1080x607.5 display size, dX 0 and, when
        // centered, dY 236.25.
        val scale = if (videoRatio > viewRatio) {
            (viewWidth / videoWidth)
        } else {
            (viewHeight / videoHeight)
        }

        val videoDisplayWidth = videoWidth * scale
        val videoDisplayHeight = videoHeight * scale

        val dX: Float = (viewWidth - videoDisplayWidth) / 2
        val dY: Float = when (align) {
            null -> throw NoWhenBranchMatchedException()
            Align.AlignTop -> 0F
            Align.AlignCenter -> (viewHeight - videoDisplayHeight) / 2
            Align.AlignBottom -> (viewHeight - videoDisplayHeight)
        }
        // Post-operations apply after the native-size prescale from onLayout, so the scale acts on
        // video pixels.
        matrix.apply {
            postScale(scale, scale)
            postTranslate(dX, dY)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        SdkLogger.logIfEnabled("onLayout changed=$changed, left=$left, top=$top, right=$right, bottom=$bottom")
        try {
            // A zero dimension would make the ratios divide by zero, so nothing is transformed
            // until both sizes are known.
            if (videoWidth == 0 || videoHeight == 0) {
                return
            }
            val viewWidth = measuredWidth.toFloat()
            val viewHeight = measuredHeight.toFloat()
            val videoRatio = videoWidth.toFloat() / videoHeight
            val viewRatio = viewWidth / viewHeight
            SdkLogger.logIfEnabled("updateTransformMatrix viewWidth=$viewWidth, viewHeight=$viewHeight, mVideoWidth=$videoWidth, mVideoHeight=$videoHeight， videoRatio=$videoRatio，viewRatio=$viewRatio")
            // Step 1: Undo the default stretching of the video to the view size
            matrix.reset()
            // The frame arrives stretched to the view size, so this restores native pixel size;
            // for example, 1920x1080 in a 1080x1080 view gives a prescale of about 1.78 by 1.0.
            matrix.preScale(videoWidth.toFloat() / viewWidth, videoHeight.toFloat() / viewHeight)
            // Step 2: Calculate how to fit video to view using our scale type.
            when (scaleType) {
                // Offsets can be negative when the video is larger than the view; for example,
                // 1920 wide in 1080 gives -420, and the overflow is cropped evenly.
                ScaleType.ScaleTypeCenter -> matrix.postTranslate(
                    (viewWidth - videoWidth) / 2,
                    (viewHeight - videoHeight) / 2
                )

                ScaleType.ScaleTypeCenterCrop -> {
                    applyScaleType(viewWidth, viewHeight, videoRatio, viewRatio)
                }
            }
            // Step 3: Apply the transform!
            setTransform(matrix)
        } catch (t: Throwable) {
            // Errors are logged rather than thrown out of layout.
            SdkLogger.logException(t)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        SdkLogger.logIfEnabled("width=" + measuredWidth + ", height=" + measuredHeight)
    }

    sealed class ScaleType {
        object ScaleTypeCenter : ScaleType()
        object ScaleTypeCenterCrop : ScaleType()
    }

    sealed class Align {
        object AlignTop : Align()
        object AlignCenter : Align()
        object AlignBottom : Align()
    }
}
