/*
 * Typed wrapper over SharedPreferences. put and get choose the editor method or getter from the
 * runtime type of the value or default passed, and putEncrypted and getString add encryption with
 * a fixed key and Base64 on top of them. The default file's SharedPreferences is cached after its
 * first lookup, while other file names are looked up on every call. Every method logs throwables
 * instead of passing them on.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

internal object PreferenceStore {

    private var prefs: SharedPreferences? = null

    fun <T> put(
        context: Context?,
        key: String,
        o: T?,
        file: String = "sp_yltmb_adsdk",
        async: Boolean = true
    ) {
        try {
            val preferences = getPreferences(context, file)
            preferences?.let {
                val editor = it?.edit()
                editor?.apply {
                    // Types not matched here are stored through toString. A null value becomes
                    // putString(key, null), which the platform editor treats as removing the key.
                    when (o) {
                        is String -> putString(key, o)
                        is Int -> putInt(key, o)
                        is Boolean -> putBoolean(key, o)
                        is Float -> putFloat(key, o)
                        is Long -> putLong(key, o)
                        else -> putString(key, o?.toString())
                    }
                    // apply writes in the background; commit writes before returning.
                    if (async){
                        apply()
                    }else{
                        commit()
                    }
                }
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
    }

    fun <T> get(context: Context?, key: String, o: T? = null, file: String = "sp_yltmb_adsdk"): T? {
        context ?: return null
        var value = o
        val prefs = getPreferences(context, file) ?: return value
        try {
            // The default picks the getter, so a null default or an unmatched type returns the
            // default without reading the file. A stored value of a different type makes the
            // getter throw, which is logged, and the default is returned.
            when (o) {
                is String -> value = prefs?.getString(key, o) as T
                is Int -> value = prefs?.getInt(key, o) as T
                is Boolean -> value = prefs?.getBoolean(key, o) as T
                is Float -> value = prefs?.getFloat(key, o) as T
                is Long -> value = prefs?.getLong(key, o) as T
                else -> {
                    // 没有选中
                }
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
        return value
    }

    fun putEncrypted(
        context: Context?,
        key: String,
        value: String,
        file: String = "sp_yltmb_adsdk",
        async: Boolean = true
    ) {
        val result = CryptoUtils.encrypt(value, "PLACEHOLDER_KEY_0123456789ABCDEF")
        put<String>(
            context,
            key,
            if (result == null) "" else Base64.encodeToString(result, Base64.DEFAULT),
            file,
            async
        )
    }

    fun getString(
        context: Context?,
        key: String,
        s: String? = "",
        file: String = "sp_yltmb_adsdk"
    ): String? {
        try {
            val encrypt = get(context, key, s, file)
            encrypt?.let {
                return CryptoUtils.decrypt(it, "PLACEHOLDER_KEY_0123456789ABCDEF", true)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        // Reached when get yields null or decryption throws; the caller's default is returned
        // unchanged.
        return s
    }

    private fun getPreferences(context: Context?, file: String): SharedPreferences? {
        val preferences: SharedPreferences?
        if (file == "sp_yltmb_adsdk") {
            if (prefs != null) return prefs
        }
        preferences = context?.getSharedPreferences(file, Context.MODE_PRIVATE)
        if (file == "sp_yltmb_adsdk") prefs = preferences
        return preferences
    }
}
