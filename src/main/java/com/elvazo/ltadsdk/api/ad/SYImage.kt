/*
 * Holds an image URL with its width and height, which default to an empty string and zero.
 */
package com.elvazo.ltadsdk.api.ad

data class SYImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
)
