/*
 * Whenever the teammate view moves, saves its new left and top to shared preferences. Right and
 * bottom are dropped.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.OnPositionChangeListener

class TeamMatePositionListener: OnPositionChangeListener {

    override fun onPositionChange(left: Int, top: Int, right: Int, bottom: Int) {
        SPUtils.getInstance().put("teamMateLeft", left)
        SPUtils.getInstance().put("teamMateTop", top)
    }
}
