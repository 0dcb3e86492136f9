/*
 * Holds three float peaks, one per axis, and makes them Parcelable so they can travel inside a
 * Bundle or Intent.
 */
package com.sy.adsdk.internal

import android.os.Parcel
import android.os.Parcelable

class AdShakeInfo() : Parcelable {
    var maxAccX: Float = 0f
    var maxAccY: Float = 0f
    var maxAccZ: Float = 0f

    /**
     * Reads must follow the X, Y, Z order used by writeToParcel; a change on one side must be
     * mirrored on the other.
     */
    constructor(parcel: Parcel) : this() {
        maxAccX = parcel.readFloat()
        maxAccY = parcel.readFloat()
        maxAccZ = parcel.readFloat()
    }

    override fun toString(): String {
        return "AdShakeInfo(maxAccX=$maxAccX, maxAccY=$maxAccY, maxAccZ=$maxAccZ)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(maxAccX)
        parcel.writeFloat(maxAccY)
        parcel.writeFloat(maxAccZ)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdShakeInfo> {
        override fun createFromParcel(parcel: Parcel): AdShakeInfo {
            return AdShakeInfo(parcel)
        }

        override fun newArray(size: Int): Array<AdShakeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
