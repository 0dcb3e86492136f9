/*
 * Holds download settings as mutable properties with value equality over all seven fields and
 * Parcelable support. writeToParcel and CREATOR.createFromParcel must list the fields in the same
 * order and with the same types, so adding or reordering a property means changing both together,
 * along with equals, hashCode and toString.
 */
package com.elvazo.ltadsdk.impl

import android.os.Parcel
import android.os.Parcelable

/**
 * 下载配置
 */
class DownloadConfig(

    /**
     * 最大同时运行下载任务数，默认 3
     */
    var maxRunningTask: Int = 3,

    /**
     * 缓存目录
     */
    var cacheDir: String? = null,

    /**
     * 本地资源可访问天数, 默认为 14 天
     */
    var maxValidity: Int = 14,

    /**
     * 静默缓存大小,默认 1G
     */
    var maxCacheSize: Long = 1024 * 1024 * 1024,

    /**
     * 是否对下载资源进行验证
     */
    var enableValidation: Boolean = true,

    /**
     * 下载重试次数
     */
    var retryCount: Int = 3,

    /**
     * 是否允许在通知栏展示下载信息
     */
    var allowShowNotify: Boolean = true
) : Parcelable {

    /**
     * Field order here is the wire format that createFromParcel reads back positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxRunningTask)
        parcel.writeString(cacheDir)
        parcel.writeInt(maxValidity)
        // The default 1024 * 1024 * 1024 is computed in Int arithmetic as 1,073,741,824, which
        // fits below Int.MAX_VALUE before widening to Long; a larger Int product would wrap first.
        parcel.writeLong(maxCacheSize)
        // Booleans travel as a byte, 1 for true and 0 for false.
        parcel.writeByte(if (enableValidation) 1 else 0)
        parcel.writeInt(retryCount)
        parcel.writeByte(if (allowShowNotify) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor property, so two configs built with the same values are equal
     * even as separate instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadConfig) return false

        if (maxRunningTask != other.maxRunningTask) return false
        if (cacheDir != other.cacheDir) return false
        if (maxValidity != other.maxValidity) return false
        if (maxCacheSize != other.maxCacheSize) return false
        if (enableValidation != other.enableValidation) return false
        if (retryCount != other.retryCount) return false
        if (allowShowNotify != other.allowShowNotify) return false

        return true
    }

    /**
     * Folds the same fields as equals with a 31 multiplier so equal configs hash alike; a null
     * cacheDir contributes 0.
     */
    override fun hashCode(): Int {
        var result = maxRunningTask
        result = 31 * result + (cacheDir?.hashCode() ?: 0)
        result = 31 * result + maxValidity
        result = 31 * result + maxCacheSize.hashCode()
        result = 31 * result + (if (enableValidation) 1 else 0)
        result = 31 * result + retryCount
        result = 31 * result + (if (allowShowNotify) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SYDownloadConfig(maxRunningTask=$maxRunningTask, cacheDir=$cacheDir, maxValidity=$maxValidity, maxCacheSize=$maxCacheSize, enableValidation=$enableValidation, retryCount=$retryCount, allowShowNotify=$allowShowNotify)"
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<DownloadConfig> {
        /**
         * Reads in exactly the write order; any nonzero byte becomes true.
         */
        override fun createFromParcel(parcel: Parcel): DownloadConfig {
            return DownloadConfig(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readByte() != 0.toByte(),
                parcel.readInt(),
                parcel.readByte() != 0.toByte()
            )
        }

        override fun newArray(size: Int): Array<DownloadConfig?> {
            return arrayOfNulls(size)
        }
    }
}
