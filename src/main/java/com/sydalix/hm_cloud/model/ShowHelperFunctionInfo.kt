/*
 * Wraps a mutable item list; @Keep stops code shrinking from removing it.
 */
package com.sydalix.hm_cloud.model

import androidx.annotation.Keep

@Keep
data class ShowHelperFunctionInfo(
    val list: MutableList<ShowHelperFunctionItemInfo>
)
