/*
 * Gathers SDK start-up settings through a fluent Builder whose setters each return the builder.
 * build() then copies every value once into a new config. Because the constructor is private, the
 * only way to get an instance is through Builder.build(). Most fields become read-only, but
 * supportMultiProcess, ext and wxAppId can still be reassigned afterwards. Ext holds an age group
 * and a gender, plus an optional map of extra key/value pairs that is created on first use.
 */
package com.elvazo.ltadsdk.api

import org.json.JSONObject

class SYAdInitConfig private constructor(builder: Builder) {
    val allowShowNotification: Boolean
    val appId: String
    val appSecret: String
    val controller: SYCustomController?
    val debug: Boolean
    val npCheck: Boolean
    var supportMultiProcess: Boolean
    var ext: Ext
    var wxAppId: String

    /**
     * Only appId, appSecret, debug, allowShowNotification and supportMultiProcess are written to
     * the JSON; controller, ext, wxAppId and npCheck are left out.
     */
    override fun toString(): String {
        return "SYAdInitConfig = "+JSONObject().apply {
            put("appId", appId)
            put("appSecret", appSecret)
            put("debug", debug)
            put("allowShowNotification", allowShowNotification)
            put("supportMultiProcess", supportMultiProcess)
        }.toString()
    }

    init {
        appId = builder.getAppId()
        appSecret = builder.getAppSecret()
        controller = builder.getController()
        debug = builder.getDebug()
        allowShowNotification = builder.getAllowShowNotification()
        supportMultiProcess = builder.getSupportMultiProcess()
        // If setExt was never called, a fresh Ext with defaults 18 and 0 is used, so ext is never
        // null on a built config.
        ext = builder.getExt() ?: Ext()
        wxAppId = builder.getWxAppId()
        npCheck = builder.getNpCheck()
    }

    class Builder {
        /**
         * By default notifications are allowed and every other setting is off, empty or null until
         * a setter overrides it.
         */
        private var allowShowNotification = true
        private var appId: String = ""
        private var appSecret: String = ""
        private var controller: SYCustomController? = null
        private var debug = false
        private var supportMultiProcess = false
        private var ext: Ext? = null
        private var wxAppId = ""
        private var npCheck: Boolean = false

        /**
         * Setters may be called in any order and more than once; build reads the fields only when
         * it runs, so the last value set wins.
         */
        fun setNPCheck(npCheck: Boolean): Builder {
            this.npCheck = npCheck
            return this
        }

        fun setAllowShowNotification(allowShowNotification: Boolean): Builder {
            this.allowShowNotification = allowShowNotification
            return this
        }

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

        fun setExt(ext: Ext): Builder {
            this.ext = ext
            return this
        }

        fun setWxAppId(appId: String): Builder {
            wxAppId = appId
            return this
        }

        fun getAllowShowNotification(): Boolean {
            return allowShowNotification
        }

        fun getAppId(): String {
            return appId
        }

        fun getAppSecret(): String {
            return appSecret
        }

        fun getController(): SYCustomController? {
            return controller
        }

        fun getDebug(): Boolean {
            return debug
        }

        fun getSupportMultiProcess(): Boolean {
            return supportMultiProcess
        }

        fun getExt(): Ext? {
            return ext
        }

        fun getWxAppId(): String {
            return wxAppId
        }

        fun getNpCheck(): Boolean {
            return npCheck
        }

        /**
         * Each call makes a new config from the builder's current state, so one builder can
         * produce several configs, each a separate instance.
         */
        fun build(): SYAdInitConfig {
            return SYAdInitConfig(this)
        }
    }

    data class Ext(var ageGroup: Int = 18/*年龄*/, var gender: Int = 0/*性别*/) {
        /**
         * Created only when the first non-null value is added. It is declared in the body, so the
         * data-class equals, hashCode, copy and toString ignore it.
         */
        private var extValues: HashMap<String, Any>? = null

        /**
         * A null value is skipped rather than stored, so it cannot overwrite an existing entry. A
         * repeated key with a non-null value replaces the old one.
         */
        fun addExtValue(key: String, extValue: Any?): Ext {
            try {
                if (extValue == null) {
                    return this
                }
                if (extValues == null) {
                    extValues = HashMap()
                }
                extValues!![key] = extValue
            } catch (ignored: Throwable) {
            }
            return this
        }

        /**
         * Returns null both for an absent key and when no value has ever been added.
         */
        fun getExtValue(key: String): Any? {
            return try {
                extValues?.get(key)
            } catch (ignored: Throwable) {
                null
            }
        }
    }
}
