package com.elvazo.ltadsdk.impl

/**
 * Config values of the form "<prefix>_<key>_<value>": the value counts only when the prefix is
 * the config's key prefix, and is converted to the default's type.
 */
object ConfigParser {
    @Suppress("UNCHECKED_CAST")
    fun <T> parseValue(key: String, keyPrefix: String?, value: String, def: T): T {
        val parts = value.split("_")
        if (parts.size != 3 || (keyPrefix != null && parts[0] != keyPrefix)) return def
        val v = parts[2]
        return try {
            when (def) {
                is Int -> v.toInt() as T
                is Float -> v.toFloat() as T
                is Double -> v.toDouble() as T
                is Long -> v.toLong() as T
                is Boolean -> v.toBoolean() as T
                else -> v as T
            }
        } catch (_: Throwable) {
            def
        }
    }
}
