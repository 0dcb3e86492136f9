package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.PluginHost

/** The outcome of one plugin install. */
interface PluginLoadListener {
    fun onStart() {}

    fun onPluginLoadFail(host: PluginHost, errorCode: Int)

    fun onPluginLoadSuccess(host: PluginHost)
}
