package com.elvazo.ltadsdk.impl

/** Hears how an ad click's action (deep link, app open, download detail) ended. */
interface AdClickListener {
    fun onResult(success: Boolean?, code: Int)
}
