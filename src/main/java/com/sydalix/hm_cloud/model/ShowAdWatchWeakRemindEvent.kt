/*
 * Holder class carrying the remaining value as a String, not a number.
 */
package com.sydalix.hm_cloud.model

class ShowAdWatchWeakRemindEvent(val remainS: String)
