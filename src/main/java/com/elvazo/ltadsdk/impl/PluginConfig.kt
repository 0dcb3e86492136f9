package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdInitConfig

/** What PluginManager loads: the plugin's key, entry class and versions. */
class PluginConfig {
    var bizKey: String = ""
    var entryClassName: String = ""
    var pluginVersion: Int = 0
    var supportMinVersion: Int = 0
    var useBuiltin: Boolean = false
    var initConfig: SYAdInitConfig? = null

    override fun toString(): String =
        "PluginConfig(bizKey=$bizKey, entry=$entryClassName, version=$pluginVersion, min=$supportMinVersion, builtin=$useBuiltin)"
}
