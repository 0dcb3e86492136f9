package com.elvazo.ltadsdk.impl

object StringUtils {
    /** True when the class name contains the excluded part, e.g. a logging helper's name. */
    fun isExcluded(className: String?, excluded: String): Boolean {
        return className != null && className.contains(excluded)
    }

    /** Float text of a number value, or null when it is none. */
    fun parseFloats(value: Any?): String? {
        return when (value) {
            null -> null
            is Number -> value.toFloat().toString()
            else -> value.toString().toFloatOrNull()?.toString()
        }
    }
}
