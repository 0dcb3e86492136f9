/*
 * Status is the only field without a default, so callers must supply it.
 */
package com.sydalix.hm_cloud.model

import androidx.annotation.Keep

@Keep
data class ShowHelperFunctionItemInfo(
    val item: String = "",
    val status : Int ,
    val game_id: String=""
)
