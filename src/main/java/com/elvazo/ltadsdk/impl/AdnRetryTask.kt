package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.mediation.AdnAdapter

/**
 * Run at start: an ADX adapter whose init did not take place in SYAdSdk.init is initialised now.
 */
object AdnRetryTask {
    val task: () -> Unit = {
        val app = AppContextHolder.application
        val config = ConfigHolder.config
        if (!AdLoaderManager.isInited && app != null && config != null) {
            val adapter: AdnAdapter? = AdnAdapterRegistry.getAdapter(0)
            adapter?.init(app, config, AdnInitCallback())
        }
    }
}
