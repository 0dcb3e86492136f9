/*
 * A two-state toggle built from an inflated layout with two text labels. Each click flips a
 * private flag, enables one label and disables the other, then reports the new state to an
 * optional listener.
 */
package com.sydalix.sagame.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sydalix.sagame.R
import v5.OnSwitchChangeListener

class SwitchButton(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var openView: TextView?
    var closeView: TextView?
    private var checked = false
    var onSwitchChangeListener: OnSwitchChangeListener? = null

    init {
        val view = View.inflate(context, R.layout.view_switch_button, this)
        openView = view.findViewById(R.id.tv_open)
        closeView = view.findViewById(R.id.tv_close)
        // With the initial false flag, the open label starts disabled and the close label enabled.
        updateState(checked)
        setOnClickListener {
            // 用户点击后自动改变状态
            checked = !checked
            updateState(checked)
            // 同时触发用户设置的监听
            onSwitchChangeListener?.onSwitchChanged(checked)
        }
    }

    /**
     * Changes only which label is enabled and leaves the private checked flag as it was, so the
     * next click still flips from the old flag value.
     */
    fun updateState(checked: Boolean) {
        openView?.isEnabled = checked
        closeView?.isEnabled = !checked
    }
}
