package com.elvazo.ltadsdk.impl

object DeviceIdCache {
    @Volatile
    var deviceId: String = ""
}
