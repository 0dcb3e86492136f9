/*
 * Draws an ImageView clipped to a rounded rectangle whose corner radii come from XML attributes or
 * the setCornerRadius overloads, with an optional stroked border along the same outline. The clip
 * path is built from the view bounds in onSizeChanged and rebuilt whenever the radii change.
 * onDraw applies that clip before drawing both the content and the border. When customDraw is on,
 * onLayout computes a matrix that centers the drawable at its intrinsic size, and onDraw draws
 * through that matrix instead of ImageView's own drawing.
 */
package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.SdkLogger

open class AdRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Center is the only variant, and onLayout matches on it to build the custom-draw matrix.
     */
    sealed class ScaleType {
        object Center : ScaleType()
    }

    sealed class Align {
        object Default : Align()
    }

    private var align: Align = Align.Default
    /**
     * Intrinsic drawable size, captured in onLayout only when customDraw is on; it is 0 when there
     * is no drawable.
     */
    var imageWidth = 0
    var imageHeight = 0
    private var drawMatrix: Matrix? = null
    /**
     * When this is turned on after the last layout, drawMatrix stays null until the next layout,
     * and the drawable is drawn at the padding origin with no centering.
     */
    var customDraw = false
    private val clipPath = Path()
    private var borderWidth = 0f
    private var borderColor = 0
    private val borderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stays empty until the first onSizeChanged. A radius set before then builds an empty clip,
     * which onSizeChanged later replaces.
     */
    private val bounds = RectF()
    private val borderRect = RectF()
    private val borderPath = Path()
    private var cornerRadius = 0f
    /**
     * Eight values in Path.addRoundRect order, an x and a y radius per corner clockwise from
     * top-left. Every writer stores equal x and y, so the corners are circular.
     */
    private var cornerRadii = FloatArray(8)
    private var roundScaleType: ScaleType = ScaleType.Center

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ltadAdRoundImageView
        )
        // The shared radius is read first so each per-corner attribute can fall back to it. For
        // example, a radius of 8dp with only TopLeft set to 0 gives 0 there and 8dp on the other
        // corners.
        cornerRadius = array.getDimension(
            R.styleable.ltadAdRoundImageView_ltadrivCornerRadius,
            0f
        )
        cornerRadii[0] =
            array.getDimension(
                R.styleable.ltadAdRoundImageView_ltadrivCornerRadiusTopLeft,
                cornerRadius
            )
        cornerRadii[1] = cornerRadii[0]
        cornerRadii[2] =
            array.getDimension(
                R.styleable.ltadAdRoundImageView_ltadrivCornerRadiusTopRight,
                cornerRadius
            )
        cornerRadii[3] = cornerRadii[2]
        cornerRadii[4] =
            array.getDimension(
                R.styleable.ltadAdRoundImageView_ltadrivCornerRadiusBottomRight,
                cornerRadius
            )
        cornerRadii[5] = cornerRadii[4]
        cornerRadii[6] =
            array.getDimension(
                R.styleable.ltadAdRoundImageView_ltadrivCornerRadiusBottomLeft,
                cornerRadius
            )
        cornerRadii[7] = cornerRadii[6]
        // A width of 0, the default, turns off the border drawing in onDraw.
        borderWidth =
            array.getDimension(R.styleable.ltadAdRoundImageView_ltadrivBorderWidth, 0f)
        borderColor =
            array.getColor(R.styleable.ltadAdRoundImageView_ltadrivBorderColor, 0)
        array.recycle()
        applyBorderPaint()
    }

    fun applyBorderPaint() {
        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            color = borderColor
            isAntiAlias = true
        }
        // The software layer means the path clip in onDraw runs on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // The clip comes first, so the content and the border are both cut to the rounded
            // outline.
            canvas.clipPath(clipPath)
            if (customDraw) {
                if (drawable != null) {
                    // saveCount is taken before save, so restoreToCount undoes the padding clip,
                    // translate and matrix in one step.
                    val saveCount = canvas.saveCount
                    canvas.save()
                    // Follows ImageView's own drawing: with cropToPadding, content is limited to
                    // the padded area, offset by the current scroll.
                    if (cropToPadding) {
                        val scrollX = scrollX
                        val scrollY = scrollY
                        canvas.clipRect(
                            scrollX + paddingLeft, scrollY + paddingTop,
                            scrollX + right - left - paddingRight,
                            scrollY + bottom - top - paddingBottom
                        )
                    }
                    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
                    drawMatrix?.let {
                        canvas.concat(it)
                    }
                    drawable.draw(canvas)
                    canvas.restoreToCount(saveCount)
                }
            } else {
                super.onDraw(canvas)
            }
            if (borderWidth > 0) {
                // Inset by half the stroke so the stroke's outer edge lies on the view edge. For
                // example, width 4 on a 100x50 view gives the rect (2, 2, 98, 48).
                val left = borderWidth / 2
                val top = borderWidth / 2
                val right = width - borderWidth / 2
                val bottom = height - borderWidth / 2
                // Each border corner uses its own radius from cornerRadii, matching the clip.
                borderRect.set(left, top, right, bottom)
                borderPath.reset()
                borderPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CW)
                canvas.drawPath(borderPath, borderPaint)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout pass. With no drawable, or a zero intrinsic size, the
        // previous drawMatrix is kept.
        if (customDraw) {
            imageWidth = drawable?.intrinsicWidth ?: 0
            imageHeight = drawable?.intrinsicHeight ?: 0
            if (imageWidth != 0 && imageHeight != 0) {
                try {
                    drawMatrix = Matrix()
                    val viewWidth = measuredWidth.toFloat()
                    val viewHeight = measuredHeight.toFloat()

                    val imageRatio = imageWidth.toFloat() / imageHeight
                    val viewRatio = viewWidth / viewHeight

                    SdkLogger.logIfEnabled(
                        "updateTransformMatrix viewWidth=$viewWidth, viewHeight=$viewHeight, imageWidth=$imageWidth, imageHeight=$imageHeight，imageRatio=$imageRatio，viewRatio=$viewRatio, mScaleType=${roundScaleType}"
                    )
                    drawMatrix?.reset()

                    when (roundScaleType) {
                        is ScaleType.Center -> {
                            // Centers inside the padded box without scaling. A 300px-wide view
                            // with no padding and a 200px image gives dx = 50, while a 400px image
                            // gives dx = -50, cropping equally on both sides.
                            val dx = (viewWidth - paddingLeft - paddingRight - imageWidth) / 2
                            val dy = (viewHeight - paddingTop - paddingBottom - imageHeight) / 2
                            drawMatrix?.postTranslate(dx, dy)
                        }
                    }
                } catch (e: Throwable) { }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the clip against the new size using the current radii.
        bounds.set(0F, 0F, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
    }

    fun setAlign(align: Align) {
        this.align = align
    }

    /**
     * Sets every corner of the clip path and the border to radius.
     */
    fun setCornerRadius(radius: Float) {
        // Replaces the array rather than mutating it. The clip is rebuilt against the current
        // bounds, and the border takes the new radii on the redraw.
        cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            radius, radius
        )
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
        invalidate()
    }

    fun setScaleType(type: ScaleType) {
        roundScaleType = type
    }

    fun setCornerRadius(corners: FloatArray) {
        // Fewer than four values leaves everything unchanged. Values are taken as top-left,
        // top-right, bottom-right, bottom-left, so [8, 8, 0, 0] rounds only the top corners.
        if (corners.size < 4) return
        cornerRadii = floatArrayOf(
            corners[0], corners[0],
            corners[1], corners[1],
            corners[2], corners[2],
            corners[3], corners[3]
        )
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
        invalidate()
    }
}
