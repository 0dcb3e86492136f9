/*
 * Shows text in a TextView, styling the part before the first newline with the first size and
 * color and the part after it with the second.
 */
package com.sy.adsdk.internal

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object SpanTextHelper {
    /**
     * Sizes are in dp because AbsoluteSizeSpan gets dip = true. For "Title\nSub", 0..5 gets size
     * 16 and 6..9 gets size 13, while the newline itself is left unstyled. Only the first newline
     * splits the text, and text without one is set plain, ignoring all four style arguments.
     */
    fun setStyledText(
        view: TextView,
        text: String,
        textSize1: Int = 16,
        textColor1: Int = Color.WHITE,
        textSize2: Int = 13,
        textColor2: Int = Color.WHITE
    ) {
        if (text.contains("\n")) {
            val spanTitle = SpannableString(text)
            spanTitle.setSpan(
                AbsoluteSizeSpan(textSize1, true),
                0,
                text.indexOf("\n"),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanTitle.setSpan(
                ForegroundColorSpan(textColor1),
                0,
                text.indexOf("\n"),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanTitle.setSpan(
                AbsoluteSizeSpan(textSize2, true), text.indexOf("\n") + 1, text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanTitle.setSpan(
                ForegroundColorSpan(textColor2),
                text.indexOf("\n") + 1,
                text.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            view.text = spanTitle
        } else {
            view.text = text
        }
    }
}
