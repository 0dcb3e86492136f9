package com.sydalix.hm_cloud.callback

/**
 * The archive dialog's answer: true when an archive trial was chosen (its countdown starts), false
 * when the dialog closed without one.
 */
interface DialogArchiveListener {
    fun onArchiveCallBack(isConfirm: Boolean)
}
