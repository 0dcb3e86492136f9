package com.sydalix.hm_cloud

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.callback.OnPositionChangeListener

class SettingsPositionListener : OnPositionChangeListener {

    /**
     * Only left and top are saved; right and bottom are discarded.
     */
    override fun onPositionChange(left: Int, top: Int, right: Int, bottom: Int) {
        SPUtils.getInstance().x("settingsLeft", left)
        SPUtils.getInstance().x("settingsTop", top)
    }

}
