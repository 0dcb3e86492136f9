/*
 * Shows the rocker's movement by swapping its cross-shaped background image to match each reported
 * direction, and forwards every direction to the controller's rocker listener along with this
 * rocker's key info. The controller supplies both the context for loading drawables and the
 * listener.
 */
package com.sydalix.hm_cloud.widget

import androidx.core.content.ContextCompat

import com.sydalix.hm_cloud.R
import com.sydalix.hm_cloud.callback.OnRockerOperationListener
import com.sydalix.hm_cloud.model.Direction
import com.sydalix.hm_cloud.model.KeyInfo

class CrossRockerShakeListener(
    private val rockerView: RockerView,
    private val controller: GameController,
    private val keyInfo: KeyInfo
) : RockerView.OnShakeListener {
    /**
     * No work is done here; the image and the listener only change through direction and onFinish.
     */
    override fun onStart() {
    }

    /**
     * A null direction, or any value outside the eight listed, leaves the current image in place
     * but is still forwarded unchanged.
     */
    override fun direction(direction: Direction?) {
        when (direction) {
            Direction.DIRECTION_LEFT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_left))
            Direction.DIRECTION_UP -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_up))
            Direction.DIRECTION_RIGHT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_right))
            Direction.DIRECTION_DOWN -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_down))
            Direction.DIRECTION_UP_LEFT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_left_up))
            Direction.DIRECTION_UP_RIGHT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_right_up))
            Direction.DIRECTION_DOWN_LEFT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_left_down))
            Direction.DIRECTION_DOWN_RIGHT -> rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_right_down))
            else -> {}
        }

        // The listener is read from the controller on every call, so one set later is picked up;
        // while it is null the image still updates but no event is sent.
        val rockerListener: OnRockerOperationListener? = controller.rockerListener
        rockerListener?.onRockerDirection(keyInfo, direction)
    }

    /**
     * Restores the neutral cross image and reports DIRECTION_CENTER, so the receiver sees the
     * rocker as released even if no centred direction arrived before.
     */
    override fun onFinish() {
        rockerView.setBackgroundBitmap(ContextCompat.getDrawable(controller.context, R.drawable.img_rocker_cross_default))
        controller.rockerListener?.onRockerDirection(keyInfo, Direction.DIRECTION_CENTER)
    }

}
