/*
 * A FrameLayout that inflates view_edit_key into itself and shows a KeyInfo's text alongside a
 * marker.
 */
package com.sydalix.sagame.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.sydalix.sagame.R
import com.sydalix.sagame.bean.KeyInfo
import databinding.ViewEditKeyBinding

class EditKeyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached directly to this view, so the inflated children are this layout's content.
     */
    val dataBinding: ViewEditKeyBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_edit_key, this, true)

    /**
     * Null clears the text and hides the marker with INVISIBLE, which keeps its layout space. A
     * value shows its text and the marker.
     */
    var data: KeyInfo? = null
        set(data) {
            field = data
            if (data == null) {
                dataBinding.keyText.text = ""
                dataBinding.keyMarker.visibility = View.INVISIBLE
            } else {
                dataBinding.keyText.text = data.text
                dataBinding.keyMarker.visibility = View.VISIBLE
            }
        }

}
