package com.elvazo.ltadsdk.impl

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R

/**
 * Content of the ad feedback dialog: the ad's title and description, a button that sends the
 * feedback and one that closes the dialog.
 */
class FeedbackContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val descView = TextView(context)

    var adTitle: String? = null
        set(value) { field = value; titleView.text = value ?: "" }
    var adDesc: String? = null
        set(value) { field = value; descView.text = value ?: "" }
    var adSource: String? = null
    var extras: Map<String, Any?>? = null
    var onDismissCallback: (() -> Unit)? = null
    var onReportedCallback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        val pad = SdkUtils.dpToPx(16)
        setPadding(pad, pad, pad, pad)
        setBackgroundResource(R.drawable.ltad_bg_feedback_dialog)
        addView(titleView)
        addView(descView)
        addView(Button(context).apply {
            setText(R.string.ltad_feedback_submit)
            setOnClickListener {
                onReportedCallback?.invoke()
                onDismissCallback?.invoke()
            }
        })
        addView(Button(context).apply {
            setText(R.string.ltad_feedback_close)
            setOnClickListener { onDismissCallback?.invoke() }
        })
    }
}
