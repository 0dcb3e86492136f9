package xyz.calretra.calretra_sdk.utils

import android.content.Context
import android.util.TypedValue

/**
 * Convert a value in dp (density-independent pixels) to pixels
 */
fun Number.dpToPx(context: Context): Int {
    // Adding 0.5 before toInt rounds to nearest for non-negative values, e.g. 10 dp at density
    // 2.75 gives 27.5 + 0.5 = 28 px.
    val density = context.resources.displayMetrics.density
    // Only an Int zero takes this shortcut; other zero types still give 0 through the formula.
    return if (this == 0) 0 else {
        ((this.toFloat() * density) + 0.5f).toInt()
    }
}


/**
 * Convert a value in pixels to dp (density-independent pixels)
 */
fun Number.pxToDp(context: Context): Int {
    // Same rounding in reverse, e.g. 28 px at density 2.75 gives about 10.18 + 0.5, so 10 dp.
    val density = context.resources.displayMetrics.density
    return if (this == 0) 0 else {
        ((this.toFloat() / density) + 0.5f).toInt()
    }
}

/**
 * Convert a value in sp (Scale-independent Pixels) to pixels
 */
fun Number.spToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        context.resources.displayMetrics
    )
}
