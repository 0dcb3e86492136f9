package com.sydalix.hm_cloud.callback

interface DialogDismissListener {
    fun onDialogDismiss()
}
