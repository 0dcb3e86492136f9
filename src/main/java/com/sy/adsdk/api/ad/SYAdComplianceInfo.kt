/*
 * Carries eight string fields describing an advertised app and makes them Parcelable, so they can
 * travel in an Intent or Bundle. writeToParcel writes the fields in declaration order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.sy.adsdk.api.ad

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
    var appFiling: String,
) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string, so every field stays non-null
     * after a round trip.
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

    /**
     * The write order must match the Parcel constructor, because swapping two writes would
     * silently swap those fields on read.
     */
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SYAdComplianceInfo> {
        override fun createFromParcel(parcel: Parcel): SYAdComplianceInfo {
            return SYAdComplianceInfo(parcel)
        }

        override fun newArray(size: Int): Array<SYAdComplianceInfo?> {
            return arrayOfNulls(size)
        }
    }


}
