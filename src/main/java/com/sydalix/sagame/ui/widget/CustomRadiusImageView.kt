/*
 * Image view that clips its drawing to a rectangle with separately rounded corners, sized from
 * layout attributes. readAttributes fills the four corner sizes once at construction, and
 * onSizeChanged drops the cached clip path. onDraw rebuilds that path on the next draw and clips
 * the canvas before the image is drawn.
 */
package com.sydalix.sagame.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sydalix.sagame.R

class CustomRadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var radius = 0f

    private var topLeft = 0f

    private var bottomLeft = 0f

    private var topRight = 0f

    private var bottomRight = 0f

    /**
     * Cached outline for the current size; null means it must be rebuilt.
     */
    private var clipPath: Path? = null

    init {

        readAttributes(context, attrs)
    }

    /**
     * Sizes are in pixels. A missing corner attribute takes the general radius; 0 leaves that corner square.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes every size stays 0, so all corners are square.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CustomRadiusImageView)
            radius = ta.getDimensionPixelSize(
                2, 0
            ).toFloat()

            topLeft = ta.getDimensionPixelSize(
                1, radius.toInt()
            ).toFloat()
            bottomLeft = ta.getDimensionPixelSize(
                0, radius.toInt()
            ).toFloat()
            topRight = ta.getDimensionPixelSize(
                4, radius.toInt()
            ).toFloat()
            bottomRight = ta.getDimensionPixelSize(
                3, radius.toInt()
            ).toFloat()
            ta.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Dropped because the path was built from the old width and height.
        clipPath = null
    }

    override fun onDraw(canvas: Canvas) {
        // The rounded clip path is built on the first draw after each size change
        clipPath ?: run {

            clipPath = Path().also { path ->
                path.moveTo(topLeft, 0f)
                // Each corner is a quadratic curve whose control point is the view's corner: with
                // width 200 and topRight 20, the top edge ends at (180, 0) and curves to (200,
                // 20).
                path.lineTo(width - topRight, 0f)
                path.quadTo(width.toFloat(), 0f, width.toFloat(), topRight)
                path.lineTo(width.toFloat(), height - bottomRight)
                path.quadTo(width.toFloat(), height.toFloat(), width - bottomRight, height.toFloat())
                path.lineTo(bottomLeft, height.toFloat())
                path.quadTo(0f, height.toFloat(), 0f, height - bottomLeft)
                path.lineTo(0f, topLeft)
                path.quadTo(0f, 0f, topLeft, 0f)
            }
        }


        // Clipping before super.onDraw means the image is drawn only inside the path.
        canvas.clipPath(clipPath!!)
        super.onDraw(canvas)
    }

}
