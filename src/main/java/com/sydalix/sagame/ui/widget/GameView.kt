/*
 * Wraps HmcpVideoView as a view that can be built from code or inflated from XML, and adds no
 * behaviour of its own.
 */
package com.sydalix.sagame.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.haima.hmcp.widgets.HmcpVideoView

class GameView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HmcpVideoView(context, attrs, defStyleAttr) {
}
