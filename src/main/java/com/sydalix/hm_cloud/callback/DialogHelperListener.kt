package com.sydalix.hm_cloud.callback

/**
 * A game-helper entry switched on or off, by its id.
 */
interface DialogHelperListener {
    fun onHelperCallBack(isSelected: Boolean, checkOption: String)
}
