/*
 * A frame view that inflates the edit-key layout into itself and shows one KeyInfo: setting data
 * fills the name label and shows the delete button, while null blanks the label and hides the
 * button.
 */
package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.databinding.ViewEditKeyBinding
import com.sydalix.hm_cloud.model.KeyInfo

class EditKeyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Attached to this frame at inflation, so the layout's views become its children.
     */
    private val dataBinding = (DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context),
        R.layout.view_edit_key,
        this,
        true
    ) as ViewEditKeyBinding)

    var data: KeyInfo? = null
        @SuppressLint("SetTextI18n")
        set(value) {
            if (value != null) {
                // The five mouse types get fixed labels whatever value.text holds, and any other
                // type shows its own text.
                dataBinding.nameText.text = when (value.type) {
                    "kb-mouse-lt" -> "左击"
                    "kb-mouse-md" -> "中键"
                    "kb-mouse-rt" -> "右击"
                    "kb-mouse-up" -> "上滚"
                    "kb-mouse-down" -> "下滚"
                    else -> {
                        // A null text shows an empty label.
                        value.text ?: ""
                    }
                }
                dataBinding.deleteButton.visibility = VISIBLE
            } else {
                dataBinding.nameText.text = ""
                // INVISIBLE rather than GONE keeps the button's space, so clearing data doesn't
                // shift the layout.
                dataBinding.deleteButton.visibility = INVISIBLE
            }
            field = value
        }
}
