/*
 * Registers the single provider before initializing the manager, since init only walks providers
 * already registered.
 */
package com.sydalix.sagame.push

import android.app.Application
import com.sydalix.sagame.push.huawei.HuaweiPushProvider

object PushInitializer {

    fun init(application: Application) {
        PushManager.register(HuaweiPushProvider())
        PushManager.init(application)
    }
}
