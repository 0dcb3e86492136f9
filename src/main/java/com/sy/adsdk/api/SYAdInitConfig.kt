/*
 * Holds the SDK start-up settings, made only through Builder. Each setter stores one value and
 * returns the builder for chaining, and build() hands the builder to the constructor, which copies
 * every field once. appId, appSecret, controller, debug and allowShowNotification are read-only
 * after that. supportMultiProcess, wxAppId and ext stay writable. Ext carries user targeting data:
 * age group, gender and an open key/value map.
 */
package com.sy.adsdk.api

import org.json.JSONObject

/**
 * sdk初始化项
 */
class SYAdInitConfig(builder: Builder) {
    /**
     * appid
     */
    val appId: String
    /**
     * appSecret
     */
    val appSecret: String

    /**
     * 自定义api保护
     */
    val controller: SYCustomController?

    /**
     * 是否开启debug模式
     */
    val debug: Boolean

    /**
     * 是否允许显示通知
     */
    val allowShowNotification: Boolean

    /**
     * 是否支持多进程
     */
    var supportMultiProcess: Boolean

    /**
     * 微信appid
     */
    var wxAppId: String

    /**
     * 用户定向信息
     */
    var ext: Ext

    /**
     * Values are read from the builder only here. Reassigning a builder field later does not
     * change a config that is already built, but ext is the same object the builder holds. A
     * missing ext becomes a default Ext, so ext is never null.
     */
    init {
        appId = builder.appId
        appSecret = builder.appSecret
        controller = builder.controller
        debug = builder.debug
        allowShowNotification = builder.allowShowNotification
        supportMultiProcess = builder.supportMultiProcess
        ext = builder.ext ?: Ext()
        wxAppId = builder.wxAppId
    }

    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("appId", appId)
        jsonObject.put("appSecret", appSecret)
        jsonObject.put("debug", debug)
        jsonObject.put("allowShowNotification", allowShowNotification)
        jsonObject.put("supportMultiProcess", supportMultiProcess)
        return "SYAdInitConfig = $jsonObject"
    }

    /**
     * Defaults are empty ids, debug and multi-process off, notifications allowed, and no
     * controller or ext. The property setters are private, so the set methods are the only
     * writers.
     */
    class Builder {
        var appId = ""
            private set
        var appSecret = ""
            private set
        var debug = false
            private set
        var supportMultiProcess = false
            private set
        var controller: SYCustomController? = null
            private set
        var ext: Ext? = null
            private set
        var wxAppId = ""
            private set

        /**
         * 是否允许显示通知
         */
        var allowShowNotification = true
            private set

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setAppSecret(appSecret: String): Builder {
            this.appSecret = appSecret
            return this
        }

        fun setCustomController(controller: SYCustomController): Builder {
            this.controller = controller
            return this
        }

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setSupportMultiProcess(supportMultiProcess: Boolean): Builder {
            this.supportMultiProcess = supportMultiProcess
            return this
        }

        fun setAllowShowNotification(allowShowNotification: Boolean): Builder {
            this.allowShowNotification = allowShowNotification
            return this
        }

        fun setExt(ext: Ext): Builder {
            this.ext = ext
            return this
        }

        fun setWxAppId(appId: String): Builder {
            this.wxAppId = appId
            return this
        }

        /**
         * No value is checked. Each call makes a new config from the builder's current values, so
         * one builder can produce several configs.
         */
        fun build(): SYAdInitConfig {
            return SYAdInitConfig(this)
        }
    }

    /**
     * 数据类型中不需要覆盖或定义川 getter 或 setter 方法。将在编译器自动生成
     *
     * 用于用户定向信息
     */
    data class Ext(
        /**
         * 0-未知
         * 1-6岁以下
         * 2-7岁-13岁
         * 3-14岁-17岁
         * 4-18岁-22岁
         * 5-23岁-30岁
         * 6-31岁-40岁
         * 7-41岁-50岁
         * 8-51岁-60岁
         * 9-61岁-70岁
         * 10-70岁以上
         */
        var ageGroup: Int = 18,
        /**
         * 0 未知
         * 1 男
         * 2 女
         */
        var gender: Int = 0,
    ) {
        /**
         * The map is created on the first non-null value, so an Ext with no extras holds no map.
         * Because it is declared in the body, equals, hashCode and copy ignore it.
         */
        private var extValues: HashMap<String, Any>? = null
        /**
         * Null values are dropped, not stored, so passing null cannot clear a key. A non-null
         * value for an existing key overwrites it.
         */
        fun addExtValue(key: String, value: Any?): Ext {
            try {
                if (value != null) {
                    if (extValues == null) {
                        extValues = HashMap()
                    }
                    extValues?.set(key, value)
                }
            } catch (ignored: Throwable) {
            }
            return this
        }

        /**
         * Returns null both when nothing was ever added and when the key is absent.
         */
        fun getExtValue(key: String): Any? {
            try {
                return extValues?.get(key)
            } catch (ignored: Throwable) {
            }
            return null
        }
    }
}
