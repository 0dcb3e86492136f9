/*
 * Reads and writes typed SharedPreferences values, picking the setter or getter from the runtime
 * type of the value or default passed in. The default file's preferences are cached after the
 * first lookup with a non-null context, so later default-file calls work even with a null context,
 * while other files are looked up each time. Encrypted strings are stored Base64-encoded and read
 * back through getValue before decryption.
 */
package com.sy.adsdk.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

object PreferenceStore {

    private var defaultPrefs: SharedPreferences? = null

    @SuppressLint("ApplySharedPref")
    fun <T> put(
        context: Context?,
        key: String,
        o: T?,
        file: String = "sp_sy_adsdk",
        useApply: Boolean = true
    ) {
        try {
            val pref = getPreferences(context, file)
            val editor = pref?.edit()
            editor?.let {
                when (o) {
                    is String -> it.putString(key, o)
                    is Int -> it.putInt(key, o)
                    is Boolean -> it.putBoolean(key, o)
                    is Float -> it.putFloat(key, o)
                    is Long -> it.putLong(key, o)
                    else -> it.putString(key, o?.toString())
                }
                if (useApply) {
                    it.apply()
                } else {
                    it.commit()
                }
            }
        } catch (e: Throwable) {
            logger.logException(e)
        }
    }

    fun putEncryptedString(
        context: Context?,
        key: String,
        value: String,
        file: String = "sp_sy_adsdk",
        useApply: Boolean = true
    ) {
        val encryptedBytes = AdEncryptionUtils.encrypt(value, "YOUR_32_BYTE_ENCRYPTION_KEY_HERE")
        put(
            context, key, if (encryptedBytes != null) {
                Base64.encodeToString(encryptedBytes, 0)
            } else {
                ""
            }, file, useApply
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(
        context: Context?,
        key: String,
        o: T? = null,
        file: String = "sp_sy_adsdk"
    ): T? {
        // A null context returns null even when a default was given.
        if (context == null) {
            return null
        }
        var value: T? = o
        val pref = getPreferences(context, file)
        if (pref != null) {
            try {
                // The default's type picks the getter, so a null default always returns null; a
                // value stored with another type makes the getter throw and the default is
                // returned, e.g. a key written with putInt and read with a String default.
                value = when (o) {
                    is String -> pref.getString(key, o) as T
                    is Int -> pref.getInt(key, o) as T
                    is Boolean -> pref.getBoolean(key, o) as T
                    is Float -> pref.getFloat(key, o) as T
                    is Long -> pref.getLong(key, o) as T
                    else -> value
                }
            } catch (e: Throwable) {
                logger.logException(e)
            }
        }
        return value
    }

    fun getDecryptedString(
        context: Context?,
        key: String,
        defaultValue: String? = "",
        file: String = "sp_sy_adsdk"
    ): String? {
        try {
            // A missing key yields defaultValue, which is passed to decrypt; a null context or a
            // throwing decrypt returns defaultValue.
            val encodedValue = getValue(context, key, defaultValue, file)
            encodedValue?.let {
                return AdEncryptionUtils.decrypt(it, "YOUR_32_BYTE_ENCRYPTION_KEY_HERE", true)
            }
        } catch (e: Throwable) {
            logger.logException(e)
        }
        return defaultValue
    }

    private fun getPreferences(
        context: Context?,
        name: String
    ): SharedPreferences? {
        if (name == "sp_sy_adsdk") {
            val prefs = defaultPrefs
            if (prefs != null) {
                return prefs
            }
        }
        val prefs = context?.getSharedPreferences(name, Context.MODE_PRIVATE)
        if (name == "sp_sy_adsdk") {
            defaultPrefs = prefs
        }
        return prefs
    }
}
