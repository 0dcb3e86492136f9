package com.elvazo.ltadsdk.impl

import android.Manifest

/** The runtime permissions AdPermissionActivity asks for, with the text shown while it asks. */
enum class PermissionGroup(val permissions: List<String>, val title: String, val desc: String) {
    NOTIFY(
        listOf(Manifest.permission.POST_NOTIFICATIONS),
        "通知权限使用说明",
        "用于在通知栏显示应用下载进度，方便您暂停、继续和安装"
    )
}
