/*
 * An empty View subclass with the standard constructors, so it can be declared in XML layouts; it
 * adds no drawing or behaviour.
 */
package com.sydalix.hm_cloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HMGameView @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

}
