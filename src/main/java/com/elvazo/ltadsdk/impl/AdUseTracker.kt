package com.elvazo.ltadsdk.impl

/**
 * A loaded ad that can be kept and shown again: whether it may be reused, whether it was shown,
 * and who hears when it is used.
 */
interface AdUseTracker {
    val isReusable: Boolean

    val isInTimeLimit: Boolean

    /** Whether the ad was taken from the cache for another use. */
    val isReused: Boolean

    /** Marks the ad as no longer usable. */
    fun invalidate()

    fun isShown(): Boolean

    fun markShown()

    fun setUseCallback(useCallback: AdUseCallback?)

    interface AdUseCallback {
        fun onResult(reused: Boolean)
    }
}
