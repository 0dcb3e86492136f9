/*
 * Wraps a single ControllerInfo; equality and hashing come from that value.
 */
package com.sydalix.sagame.bean

data class ControllerConfigEvent(val data: ControllerInfo)
