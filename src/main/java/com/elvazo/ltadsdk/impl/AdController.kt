package com.elvazo.ltadsdk.impl

import android.content.Context
import com.elvazo.ltadsdk.api.SYCustomController

/**
 * What the app allows the SDK (its SYCustomController) and the context ads are controlled in.
 */
object AdController {
    @Volatile
    var controller: SYCustomController? = null

    @Volatile
    var context: Context? = null

    fun bindContext(context: Context?) {
        this.context = context
    }
}
