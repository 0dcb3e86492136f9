/*
 * Plain value holding an image URL with its width and height, defaulting to empty and zero.
 */
package com.sy.adsdk.api.ad

data class SYImage(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
)
