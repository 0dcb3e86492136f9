package com.elvazo.ltadsdk.impl

/**
 * A loaded ad that can be kept and shown again: whether it may be reused, whether it was shown,
 * and who hears when it is used.
 */
interface AdUseTracker {
    val isReusable: Boolean

    val isInTimeLimit: Boolean

    fun isShown(): Boolean

    fun markShown()

    fun setUseCallback(useCallback: AdUseCallback?)

    interface AdUseCallback {
        fun onResult(reused: Boolean)
    }
}
