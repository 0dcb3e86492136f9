package com.elvazo.ltadsdk.impl

/** A view that knows itself whether its exposure was reported. */
interface ReportedView {
    fun isReported(): Boolean

    fun isAdShown(): Boolean
}
