package com.elvazo.ltadsdk.impl

object CrashHolder {
    @Volatile
    var reporter: CrashReporter2? = null

    var pluginVersion: String = ""
}
