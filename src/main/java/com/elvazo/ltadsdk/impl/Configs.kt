package com.elvazo.ltadsdk.impl

/**
 * The plugin versions last loaded per business key, kept in the preferences.
 */
object Configs {
    const val CONFIG_BIZ_VERSION = "plg_biz_version"
    const val CONFIG_BIZ_INTERNAL_VERSION = "plg_biz_internal_version"

    val lastBizVersionMap = HashMap<String, String>()
    val lastInternalVersionMap = HashMap<String, String>()

    private val adapter = Adapter()

    fun getAdapter(): Adapter = adapter

    class Adapter {
        fun storeString(key: String, value: String) {
            PreferenceStore.put(AppContextHolder.getAppContext(), key, value)
        }
    }
}
