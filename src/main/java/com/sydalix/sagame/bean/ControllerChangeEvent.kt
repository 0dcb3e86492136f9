/*
 * Carries a ControllerChange outcome together with an integer keyType value.
 */
package com.sydalix.sagame.bean

data class ControllerChangeEvent(val type: ControllerChange, val keyType: Int)
