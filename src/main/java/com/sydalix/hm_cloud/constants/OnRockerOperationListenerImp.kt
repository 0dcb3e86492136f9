package com.sydalix.hm_cloud.constants

import com.media.atkit.utils.HMInputOpDataUtils
import com.sydalix.hm_cloud.PriviLioSDK
import com.sydalix.hm_cloud.callback.OnRockerOperationListener
import com.sydalix.hm_cloud.model.Direction
import com.sydalix.hm_cloud.model.KeyInfo

/**
 * Sends a rocker's direction to the cloud: the matching keys for a keyboard rocker, the d-pad for a
 * gamepad one.
 */
open class OnRockerOperationListenerImp : OnRockerOperationListener {
    override fun onRockerDirection(keyInfo: KeyInfo, direction: Direction?) {
        val data = when (direction) {
            Direction.DIRECTION_LEFT -> HMInputOpDataUtils.directionLeft(keyInfo)
            Direction.DIRECTION_UP -> HMInputOpDataUtils.directionUp(keyInfo)
            Direction.DIRECTION_RIGHT -> HMInputOpDataUtils.directionRight(keyInfo)
            Direction.DIRECTION_DOWN -> HMInputOpDataUtils.directionDown(keyInfo)
            Direction.DIRECTION_UP_LEFT -> HMInputOpDataUtils.directionUpLeft(keyInfo)
            Direction.DIRECTION_UP_RIGHT -> HMInputOpDataUtils.directionUpRight(keyInfo)
            Direction.DIRECTION_DOWN_LEFT -> HMInputOpDataUtils.directionDownLeft(keyInfo)
            Direction.DIRECTION_DOWN_RIGHT -> HMInputOpDataUtils.directionDownRight(keyInfo)
            Direction.DIRECTION_CENTER, null -> HMInputOpDataUtils.directionDownCenter(keyInfo)
        }
        PriviLioSDK.priviLioVideoView?.cmdToCloud(data)
    }
}
