/*
 * Holds an app's name and package name, with equality and hashing over both fields.
 */
package com.elvazo.ltadsdk.impl

/**
 * AdApp详情
 */
class AppInventory (
    var name: String = "",
    var pkgName: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInventory) return false
        if (this.name != other.name || this.pkgName != other.pkgName) return false
        return true
    }

    /**
     * Both fields are mutable, so changing one while the object is in a hash-based set or map
     * hides it from lookups.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + pkgName.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdAppInventory(name=" + this.name + ", pkgName=" + this.pkgName + ")"
    }
}
