package listener

import com.sydalix.hm_cloud.model.KeyInfo

/** Receives the key picked in the add-key panels of the gamepad and the keyboard. */
interface GamepadKeyListener {
    fun onAddKey(keyInfo: KeyInfo)
}
