package com.sydalix.hm_cloud.model

/**
 * The controller layout to show now.
 */
data class ControllerConfigEvent(val data: ControllerInfo)
