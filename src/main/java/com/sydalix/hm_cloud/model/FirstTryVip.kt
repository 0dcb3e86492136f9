package com.sydalix.hm_cloud.model

/**
 * Posted on the default EventBus when the guide's VIP overlays end, e.g. FirstTryVip("vip_try").
 */
data class FirstTryVip(val type: String)
