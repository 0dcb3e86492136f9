/*
 * Data class carrying one GameParam, compared by value through generated equals.
 */
package com.sydalix.hm_cloud.model

data class TimeUpdateEvent(val param: GameParam)
