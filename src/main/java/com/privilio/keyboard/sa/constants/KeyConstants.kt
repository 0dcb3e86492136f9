package com.privilio.keyboard.sa.constants

/**
 * What the virtual gamepad holds down: its buttons (by their XInput button bit) and the d-pad
 * direction of the rocker (up 1, down 2, left 4, right 8, sums for diagonals).
 */
object KeyConstants {
    @JvmField
    val stickKeyMaps: MutableMap<Int, Boolean> = mutableMapOf()

    private var direction = 0

    @JvmStatic
    fun resetDirectionMap(direction: Int) {
        this.direction = direction
    }

    /** The XInput buttons value: the d-pad bits and the bits of every button held. */
    @JvmStatic
    fun calStickValue(): Int = stickKeyMaps.filterValues { it }.keys.fold(direction) { value, bit -> value or bit }
}
