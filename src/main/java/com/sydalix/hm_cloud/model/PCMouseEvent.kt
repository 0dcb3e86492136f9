/*
 * Event value with a single flag saying whether the PC mouse is open.
 */
package com.sydalix.hm_cloud.model

data class PCMouseEvent(val open: Boolean)
