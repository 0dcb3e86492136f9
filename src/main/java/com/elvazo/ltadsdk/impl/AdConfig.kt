/*
 * Turns a JSON object into the ad configuration: the "platform", "slotList" and "appList" arrays
 * become lists of ConfigItem, SlotConfig and AppInventory, then flags are read and an optional
 * "m_ext" object is kept as extras. All parsing runs once in the init block. An exception there is
 * logged and stops the remaining steps, so lists already filled stay and later fields keep their
 * defaults. getExtra then reads typed values from extras, handing strings made of three
 * underscore-separated parts to ConfigParser along with keyPrefix.
 */
package com.elvazo.ltadsdk.impl

import org.json.JSONArray
import org.json.JSONObject

/**
 * 全局广告配置类
 *
 * 管理平台列表（platforms）、广告位列表（slots）以及其他全局配置，从 JSON 初始化。
 */
open class AdConfig(json: JSONObject) {
    @JvmField val platforms: MutableList<ConfigItem> = ArrayList() // 平台列表
    @JvmField val slots: MutableList<SlotConfig> = ArrayList() // 广告位列表
    @JvmField val apps: MutableList<AppInventory> = ArrayList()  // APP列表
    @JvmField var supportPlugin: Boolean = false // 是否支持插件
    @JvmField var blockHap: Boolean = true // 是否屏蔽 Hap

    /**
     * Used only as an argument to ConfigParser.parseValue in getExtra; the constructor leaves it
     * null.
     */
    @JvmField var keyPrefix: String? = null
    @JvmField var extras: JSONObject? = null

    init {
        try {
            parsePlatforms(json.optJSONArray("platform"))
            parseSlots(json.optJSONArray("slotList"))
            parseApps(json.optJSONArray("appList"))
            supportPlugin = json.optBoolean("supportPlugin", false)
            json.optInt("crashType", 0) // 读取但未使用
            blockHap = json.optBoolean("blockHap", true)
            json.optBoolean("ddp", false) // 读取但未使用
            // If "m_ext" exists but is not an object, optJSONObject gives null, so extras stays
            // null and every getExtra call returns its default.
            if (json.has("m_ext")) {
                extras = json.optJSONObject("m_ext")
            }
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
    }

    /**
     * A null or empty array adds nothing, and non-object elements are skipped. A missing "package"
     * key gives an empty pkgName. Each call appends, so parsing the same array twice duplicates
     * entries.
     */
    fun parseApps(jsonArray: JSONArray?) {
        if ((jsonArray != null) && (jsonArray.length() > 0)) {
            for (i in 0..<jsonArray.length()) {
                val item = jsonArray.optJSONObject(i)
                if (item != null) {
                    val appInventory = AppInventory()
                    appInventory.pkgName = item.optString("package")
                    apps.add(appInventory)
                }
            }
        }
    }

    fun parsePlatforms(jsonArray: JSONArray?) {
        // 解析平台列表，每个元素创建 ConfigItem
        if ((jsonArray != null) && (jsonArray.length() > 0)) {
            for (i in 0..<jsonArray.length()) {
                val item = jsonArray.optJSONObject(i)
                if (item != null) {
                    val configItem = ConfigItem(item)
                    platforms.add(configItem)
                }
            }
        }
    }

    fun parseSlots(jsonArray: JSONArray?) {
        // 解析广告位列表，每个元素创建 SlotConfig
        if ((jsonArray != null) && (jsonArray.length() > 0)) {
            for (i in 0..<jsonArray.length()) {
                val item = jsonArray.optJSONObject(i)
                if (item != null) {
                    val slotConfig = SlotConfig(item)
                    slots.add(slotConfig)
                }
            }
        }
    }

    /**
     * Returns def when extras is null, the key is absent or anything throws. A non-string value is
     * returned only if it is an instance of def's class. For example, {"n":5} with def 3 gives 5,
     * but with def 3L it gives 3L because an Integer is not a Long. A null def makes every
     * non-string value fall back to def.
     */
    fun <T> getExtra(key: String, def: T): T {
        return try {
            extras?.run {
                val obj = opt(key) ?: return def

                if ((obj is String).not()) {
                    return if (def != null && def::class.java.isInstance(obj)) obj as T else def
                }

                val value = obj.toString()
                val isParsable = try {
                    // For example, "a_b_c" splits into 3 parts and goes to ConfigParser, while
                    // "a_b" or "a_b_c_d" are converted directly below.
                    value.isNotEmpty() && value.split("_").size == 3
                } catch (_: Throwable) {
                    false
                }

                if (isParsable) {
                    return ConfigParser.parseValue(key, keyPrefix, value, def)
                }

                // The type of def picks the conversion. With def 0, "12" gives 12, while "abc"
                // throws and the outer catch returns 0. A Boolean def yields true only for "true"
                // in any case. A null def returns the raw string.
                return when (def) {
                    is Int -> value.toInt() as T
                    is Float -> value.toFloat() as T
                    is Double -> value.toDouble() as T
                    is Long -> value.toLong() as T
                    is Boolean -> (value as String).toBoolean() as T
                    else -> value as T
                }
            }

            def
        } catch (_: Throwable) {
            def
        }
    }
}
