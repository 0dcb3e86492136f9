package com.elvazo.ltadsdk.impl

/** A business that waits for its plugin: told when it loaded or failed. */
interface BizListener {
    fun onLoadFailed(fromCache: Boolean, errorCode: Int)

    fun onLoadSuccess(fromCache: Boolean)
}
