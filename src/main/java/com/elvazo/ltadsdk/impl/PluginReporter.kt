/*
 * Reports plugin loading through the shared EventReporter as two events, one at load start and one
 * on failure. Both send the business key and integer version fields under plg keys, and the
 * failure event also sets error code, duration and reason.
 */
package com.elvazo.ltadsdk.impl

/**
 * 插件加载的上报对象
 */
internal class PluginReporter {

    companion object PluginLoadReporter {
        fun reportLoadStart(key: String, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) {
            EventReporter.holder.getInstance().reportEvent("sdk_plg_load_start", EventParams().apply {
                this.put("plgbizkey", key)
                this.put("plgver", i)
                this.put("plgcachever", i2)
                this.put("plgnewver", i3)
                this.put("plginternalver", i4)
                this.put("plgminver", i5)
                this.put("plgfrom", i6)
            })
        }

        /**
         * The parameter order differs from reportLoadStart: plgfrom comes from the last argument
         * i9, and errorCode takes the sixth integer slot.
         */
        fun reportLoadFail(
            key: String,
            i: Int,
            i2: Int,
            i3: Int,
            i4: Int,
            i5: Int,
            errorCode: Int,
            duration: Long,
            errorReason: String?,
            i9: Int
        ) {
            EventReporter.holder.getInstance().reportEvent("sdk_plg_load_fail", EventParams().apply {
                this.errorCode = errorCode
                this.duration = duration
                this.errorReason = errorReason
                this.put("plgbizkey", key)
                this.put("plgver", i)
                this.put("plgcachever", i2)
                this.put("plgnewver", i3)
                this.put("plginternalver", i4)
                this.put("plgminver", i5)
                this.put("plgfrom", i9)
            })
        }
    }
}
