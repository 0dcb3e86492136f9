package com.sydalix.hm_cloud.constants

/**
 * The XInput buttons held on the virtual gamepad, by their button bit (the key's inputOp).
 */
val stickKeyMaps: MutableMap<Int, Boolean> = mutableMapOf()

/**
 * The XInput buttons value: the bits of every button held.
 */
fun calStickValue(): Int = stickKeyMaps.filterValues { it }.keys.fold(0) { value, bit -> value or bit }
