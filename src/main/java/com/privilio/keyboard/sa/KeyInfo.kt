package com.privilio.keyboard.sa

/**
 * A key of the on-screen controller as the SDK's input helpers see it: its type names the kind of
 * key (for a rocker: "kb-rock-letter", "kb-rock-arrow", or a gamepad stick).
 */
interface KeyInfo {
    val type: String
}
