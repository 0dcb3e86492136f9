/*
 * A TextView whose four compound drawables can each be given a fixed pixel size, from XML
 * attributes or from setters. The constructor reads the drawables and sizes from the styled
 * attributes. Every setter here then goes through the overridden
 * setCompoundDrawablesWithIntrinsicBounds, which sizes each drawable and caches all four sides.
 * When gravity is exactly CENTER, onLayout recomputes the padding so that the text and its
 * drawables sit together in the middle.
 */
package com.sydalix.sagame.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.sydalix.sagame.R
import kotlin.math.ceil
import androidx.core.content.ContextCompat

class DrawableTextView : AppCompatTextView {

    @SuppressLint("CustomViewStyleable")
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Runs after the super constructor, so with non-null attrs the drawables read here replace
        // any the superclass applied. With null attrs nothing is read and all sizes stay 0.
        applyAttributes(context, attrs)
    }

    /**
     * Fallback edge length in pixels for any side whose width or height attribute is absent or 0.
     * It is itself 0 when unset, and those sides then keep intrinsic sizes.
     */
    private var defaultDrawableSize: Int = 0

    /**
     * Per-side target sizes in pixels. A value of 0 means setCompoundDrawablesWithIntrinsicBounds
     * uses the drawable's intrinsic dimension instead.
     */
    private var leftWidth = 0
    private var leftHeight = 0

    private var topWidth = 0
    private var topHeight = 0

    private var rightWidth = 0
    private var rightHeight = 0

    private var bottomWidth = 0
    private var bottomHeight = 0

    /**
     * The last drawables passed through setCompoundDrawablesWithIntrinsicBounds. The single-side
     * setters reuse them so that changing one side keeps the other three, and onLayout checks them
     * for null.
     */
    private var leftDrawable: Drawable? = null
    private var topDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    private var bottomDrawable: Drawable? = null

    @SuppressLint("Recycle")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        // Attributes are read by raw index into the DrawableTextView styleable. Each dimension
        // getter keeps the current field value when its index is not defined.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        defaultDrawableSize = arr.getDimensionPixelSize(9, defaultDrawableSize)

        leftDrawable = arr.getDrawable(3)
        leftWidth = arr.getDimensionPixelSize(5, leftWidth)
        leftHeight = arr.getDimensionPixelSize(4, leftHeight)

        topDrawable = arr.getDrawable(10)
        topWidth = arr.getDimensionPixelSize(12, topWidth)
        topHeight = arr.getDimensionPixelSize(11, topHeight)

        rightDrawable = arr.getDrawable(6)
        rightWidth = arr.getDimensionPixelSize(8, rightWidth)
        rightHeight = arr.getDimensionPixelSize(7, rightHeight)

        bottomDrawable = arr.getDrawable(0)
        bottomWidth = arr.getDimensionPixelSize(
            2,
            bottomWidth
        )
        bottomHeight = arr.getDimensionPixelSize(
            1,
            bottomHeight
        )

        // Sizes left unset fall back to the default drawable size
        leftWidth = if (leftWidth == 0) defaultDrawableSize else leftWidth
        leftHeight = if (leftHeight == 0) defaultDrawableSize else leftHeight

        topWidth = if (topWidth == 0) defaultDrawableSize else topWidth
        topHeight = if (topHeight == 0) defaultDrawableSize else topHeight

        rightWidth = if (rightWidth == 0) defaultDrawableSize else rightWidth
        rightHeight = if (rightHeight == 0) defaultDrawableSize else rightHeight

        bottomWidth = if (bottomWidth == 0) defaultDrawableSize else bottomWidth
        bottomHeight = if (bottomHeight == 0) defaultDrawableSize else bottomHeight

        // Recycled before the drawables are applied, because every value needed afterwards has
        // already been copied into fields.
        arr.recycle()
        // Applies the XML drawables through the sizing override, so a side with no drawable
        // attribute is set to null.
        setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable, topDrawable, rightDrawable, bottomDrawable
        )
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
    ) {
        // Bounds start at the origin with the configured size, or with the intrinsic size when
        // that dimension is 0. For example, leftWidth 48 and leftHeight 0 on a 24x24 icon gives
        // bounds of 48x24.
        left?.setBounds(0, 0, if (leftWidth == 0) left.intrinsicWidth else leftWidth,
            if (leftHeight == 0) left.intrinsicHeight else leftHeight)
        top?.setBounds(0, 0, if (topWidth == 0) top.intrinsicWidth else topWidth,
            if (topHeight == 0) top.intrinsicHeight else topHeight)
        right?.setBounds(0, 0, if (rightWidth == 0) right.intrinsicWidth else rightWidth,
            if (rightHeight == 0) right.intrinsicHeight else rightHeight)
        bottom?.setBounds(0, 0, if (bottomWidth == 0) bottom.intrinsicWidth else bottomWidth,
            if (bottomHeight == 0) bottom.intrinsicHeight else bottomHeight)

        // Caching here lets the single-side setters and onLayout see the current set of drawables.
        leftDrawable = left
        topDrawable = top
        rightDrawable = right
        bottomDrawable = bottom

        // setCompoundDrawables draws with the bounds set above rather than resetting them to
        // intrinsic size.
        setCompoundDrawables(left, top, right, bottom)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        //重新计算 padding
        if (gravity == Gravity.CENTER) {
            // The text is measured as a single line, and h is the full font line height rounded
            // up.
            val w: Float = paint.measureText(text.toString())
            val fontMetrics: Paint.FontMetrics = paint.fontMetrics
            // Each present side adds half of the space left beside the text, the gap and the icon.
            // For example, width 300, text 100, compoundDrawablePadding 10 and leftWidth 40 give
            // (300-100-10-40)/2 = 75 px, applied as both left and right padding.
            val h = ceil(fontMetrics.bottom - fontMetrics.top)
            //默认居中
            val paddingHorizontal: Int =
                (if (leftDrawable != null) ((width - w - compoundDrawablePadding - leftWidth) / 2).toInt() else 0) +
                        (if (rightDrawable != null) ((width - w - compoundDrawablePadding - rightWidth) / 2).toInt() else 0)
            // The same rule applies vertically, using h and the top and bottom heights. With
            // drawables on both sides the two halves are added.
            val paddingVertical: Int =
                (if (topDrawable != null) ((height - h - compoundDrawablePadding - topHeight) / 2).toInt() else 0) +
                        (if (bottomDrawable != null) ((height - h - compoundDrawablePadding - bottomHeight) / 2).toInt() else 0)

            // The values are applied symmetrically and replace any padding set earlier.
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
    }

    /**
     * Loads the resource with ContextCompat. Any exception from the lookup, such as from an
     * invalid id, clears the left side instead of propagating.
     */
    fun setDrawableLeft(resId: Int) {
        try {
            setDrawableLeft(ContextCompat.getDrawable(context, resId))
        } catch (e: Exception) {
            setDrawableLeft(null)
        }
    }

    /**
     * Same as the left variant: a failed lookup removes the top drawable.
     */
    fun setDrawableTop(resId: Int) {
        try {
            setDrawableTop(ContextCompat.getDrawable(context, resId))
        } catch (e: Exception) {
            setDrawableTop(null)
        }
    }

    /**
     * A failed lookup removes the right drawable.
     */
    fun setDrawableRight(resId: Int) {
        try {
            setDrawableRight(ContextCompat.getDrawable(context, resId))
        } catch (e: Exception) {
            setDrawableRight(null)
        }
    }

    /**
     * A failed lookup removes the bottom drawable.
     */
    fun setDrawableBottom(resId: Int) {
        try {
            setDrawableBottom(ContextCompat.getDrawable(context, resId))
        } catch (e: Exception) {
            setDrawableBottom(null)
        }
    }

    /**
     * Null removes only the left drawable. The other three come from the cached fields and are
     * sized again.
     */
    fun setDrawableLeft(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(
            drawable, topDrawable, rightDrawable, bottomDrawable
        )
    }

    fun setDrawableTop(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable, drawable, rightDrawable, bottomDrawable
        )
    }

    fun setDrawableRight(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable, topDrawable, drawable, bottomDrawable
        )
    }

    fun setDrawableBottom(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable, topDrawable, rightDrawable, drawable
        )
    }
}
