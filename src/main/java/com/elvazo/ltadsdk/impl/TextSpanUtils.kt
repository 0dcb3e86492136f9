/*
 * Styles two-part text: everything before the first newline gets one size and colour, and
 * everything after it gets another. Sizes are in dp, because each AbsoluteSizeSpan is built with
 * dip set to true. Text without a newline is set as it is, so the size and colour arguments are
 * ignored.
 */
package com.elvazo.ltadsdk.impl

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

internal object TextSpanUtils {
    fun setTwoLevelText(
        textView: TextView,
        text: String,
        firstLineSize: Int = 16,
        firstLineColor: Int = Color.WHITE,
        secondLineSize: Int = 13,
        secondLineColor: Int = Color.WHITE
    ) {
        if (text.contains("\n")) {
            val spannable = SpannableString(text)

            var startIndex = 0
            var endIndex = text.indexOf("\n")
            spannable.setSpan(AbsoluteSizeSpan(firstLineSize, true), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(firstLineColor), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Only the first newline splits the text; later newlines stay in the second part, and
            // the newline character itself carries no span. For example, "Title\nSub" gives spans
            // 0 to 5 and 6 to 9.
            startIndex = text.indexOf("\n") + 1
            endIndex = text.length
            spannable.setSpan(AbsoluteSizeSpan(secondLineSize, true), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(secondLineColor), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            textView.setText(spannable)
        } else {
            textView.setText(text)
        }
    }
}
