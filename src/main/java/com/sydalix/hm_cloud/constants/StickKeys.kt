package com.sydalix.hm_cloud.constants

import com.privilio.keyboard.sa.constants.KeyConstants

/**
 * The XInput buttons held on the virtual gamepad, by their button bit (the key's inputOp).
 */
val stickKeyMaps: MutableMap<Int, Boolean> get() = KeyConstants.stickKeyMaps

/**
 * The XInput buttons value: the rocker's d-pad bits and the bits of every button held.
 */
fun calStickValue(): Int = KeyConstants.calStickValue()
