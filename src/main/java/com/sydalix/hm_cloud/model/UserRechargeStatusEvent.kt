/*
 * Holds a recharge status change as a single type string.
 */
package com.sydalix.hm_cloud.model

data class UserRechargeStatusEvent(val type: String)
