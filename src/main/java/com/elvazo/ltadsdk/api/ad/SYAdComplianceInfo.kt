/*
 * Holds eight text fields describing an advertised app and lets Android pass them between
 * components as a Parcelable: writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.elvazo.ltadsdk.api.ad

import android.os.Parcel
import android.os.Parcelable

data class SYAdComplianceInfo(
    var appName: String,
    var appPkgName: String,
    var appVersion: String,
    var descUrl: String,
    var privacyUrl: String,
    var permissionUrl: String,
    var developer: String,
    var appFiling: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SYAdComplianceInfo> {
        override fun createFromParcel(parcel: Parcel): SYAdComplianceInfo {
            return SYAdComplianceInfo(parcel)
        }

        override fun newArray(size: Int): Array<SYAdComplianceInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the exact order that writeToParcel writes them, so reordering either side
     * would shift every value into the wrong property; a null string read back becomes an empty
     * string, keeping each property non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(appPkgName)
        parcel.writeString(appVersion)
        parcel.writeString(descUrl)
        parcel.writeString(privacyUrl)
        parcel.writeString(permissionUrl)
        parcel.writeString(developer)
        parcel.writeString(appFiling)
    }

    /**
     * Returns 0 because every field is a plain string and none holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
