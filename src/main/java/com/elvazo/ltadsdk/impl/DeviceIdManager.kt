/*
 * Keeps one device id per process in deviceId, backed by PreferenceStore under "deviceId".
 * getDeviceId reads memory first, then storage. generateDeviceId builds a new id only when none
 * exists and no run is in progress. It asks DeviceIdProvider for the OAID, with a timeout task
 * scheduled alongside. The shared callback picks the id, hashes it, stores it, notifies
 * onDeviceIdGenerated and clears generating.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import kotlin.jvm.internal.Ref

/**
 * 设备ID管理器
 *
 * 管理设备唯一标识的获取和缓存
 */
object DeviceIdManager {

    /**
     * 设备ID生成后回调
     */
    @JvmField
    var onDeviceIdGenerated: ((String) -> Unit)? = null

    @JvmField
    var onDeviceIdCallback: ((String) -> Unit)? = null

    fun setOnDeviceIdCallback(deviceIdCallback: ((String) -> Unit)?) {
        onDeviceIdCallback = deviceIdCallback
    }

    @JvmField
    var timestamp = -1L

    /**
     * 设备ID缓存
     */
    @JvmField
    var deviceId = ""

    /**
     * 获取设备ID
     */
    fun getDeviceId(): String {
        // Only a non-empty cached value short-circuits, so while the id is empty every call reads
        // the store again.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId
        }
        // A null from the store yields an empty result without touching the cache.
        return PreferenceStore.get(AppContextHolder.getAppContext(), "deviceId", "")?.also {
            deviceId = it
        } ?: ""
    }

    @JvmField
    var generating = false

    /**
     * 生成设备ID
     */
    fun generateDeviceId() {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("begin generateDeviceId sGenerating=$generating")
        }
        // Returns early when an id is already cached or stored, so an existing id is never
        // replaced.
        if (!TextUtils.isEmpty(getDeviceId())) {
            return
        }
        // The generating flag keeps a second call from starting another OAID request while one is
        // pending.
        if (generating) {
            return
        }
        generating = true
        try {
            val context = AppContextHolder.getAppContext()
            val callback: (String?) -> Unit = { oaId ->
                var deviceId = oaId
                // 过滤无效的OAID
                if (TextUtils.isEmpty(deviceId) || TextUtils.equals("00000000-0000-0000-0000-000000000000", deviceId)) {
                    // Fallback order is OAID, then Android ID, then IMEI, each tried only when the
                    // previous one is empty.
                    deviceId = DeviceIdProvider.getAndroidId(context)
                }
                // 没有AndroidId，使用IMEI
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceIdProvider.getImei(context)
                }
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("generateDeviceId id=$deviceId")
                }
                deviceId = if (!TextUtils.isEmpty(deviceId)) {
                    CryptoUtils.md5(deviceId)
                } else {
                    // With no usable hardware id, a freshly generated id is hashed instead, so the
                    // stored value is never empty.
                    CryptoUtils.md5(IdGenerator.generateId())
                }
                DeviceIdManager.deviceId = deviceId
                onDeviceIdGenerated?.invoke(deviceId)
                // 持久化存储
                PreferenceStore.put(context, "deviceId", DeviceIdManager.deviceId)
                generating = false
            }
            // The same flag object is passed to both TimeoutTask and OaidCallback, and both
            // receive the same result callback.
            val hasTimeout = Ref.BooleanRef()
            hasTimeout.element = false
            // The returned timeoutId is handed to OaidCallback along with the flag.
            val timeoutId = TaskScheduler.scheduleTimeout(
                TimeoutTask(hasTimeout, callback), 1000L
            )
            DeviceIdProvider.getOaid(context, OaidCallback(timeoutId, hasTimeout, callback))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            // Resetting the flag lets a later call retry after a setup failure, since the callback
            // will not run.
            generating = false
        }
    }
}
