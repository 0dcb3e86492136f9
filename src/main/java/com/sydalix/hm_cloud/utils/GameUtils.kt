package com.sydalix.hm_cloud.utils

import android.view.InputDevice

/**
 * Tells what kind of controller an input device is: a gamepad, an external keyboard or a mouse.
 */
object GameUtils {

    fun isGamePadController(device: InputDevice): Boolean {
        val sources = device.sources
        return sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD ||
            sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
    }

    /** A physical full keyboard; the phone's virtual keyboard device is not one. */
    fun isKeyBoardController(device: InputDevice): Boolean {
        return !device.isVirtual &&
            device.sources and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD &&
            device.keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC
    }

    fun isMouseController(device: InputDevice): Boolean {
        return !device.isVirtual && device.sources and InputDevice.SOURCE_MOUSE == InputDevice.SOURCE_MOUSE
    }
}
