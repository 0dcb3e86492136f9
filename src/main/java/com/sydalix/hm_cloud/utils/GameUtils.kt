package com.sydalix.hm_cloud.utils

import android.view.InputDevice
import java.util.concurrent.TimeUnit

/**
 * Game helpers: days left until an expiry time, and what kind of controller an input device is (a gamepad,
 * an external keyboard or a mouse).
 */
object GameUtils {
    /**
     * Whole days from now (server time) until the expiry time in ms, rounded up; 0 when it has
     * passed or is unknown.
     */
    fun calculateExpireDays(expireTime: Long?): Long {
        val left = (expireTime ?: return 0) - TimeUtils.serverTimeMillis()
        if (left <= 0) return 0
        return (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1)
    }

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
