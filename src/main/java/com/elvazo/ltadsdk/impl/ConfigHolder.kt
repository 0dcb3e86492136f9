package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdInitConfig

/**
 * The init config and the switches the app sets at run time. started is set by SYAdSdk.start;
 * the switches stay null until set or read back from the preferences.
 */
object ConfigHolder {
    @JvmField
    var config: SYAdInitConfig? = null

    @JvmField
    var started = false

    @JvmField
    var enablePersonalRecommend: Boolean? = null

    @JvmField
    var enableShake: Boolean? = null

    fun getConfig(): SYAdInitConfig? = config
}
