/*
 * Parcelable holder for three acceleration floats. The parcel constructor must read X, Y and Z in
 * the same order that writeToParcel writes them, or values land in the wrong fields. CREATOR is
 * the name of the companion object, which is the field Android looks up to rebuild instances.
 */
package com.elvazo.ltadsdk.impl

import android.os.Parcel
import android.os.Parcelable

class ShakeInfo() : Parcelable {
    var maxAccX = 0f
    var maxAccY = 0f
    var maxAccZ = 0f

    constructor(parcel: Parcel) : this() {
        maxAccX = parcel.readFloat()
        maxAccY = parcel.readFloat()
        maxAccZ = parcel.readFloat()
    }

    override fun toString(): String {
        return "AdShakeInfo(maxAccX=" + maxAccX + ", maxAccY=" + maxAccY + ", maxAccZ=" + maxAccZ + ")"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(maxAccX)
        dest.writeFloat(maxAccY)
        dest.writeFloat(maxAccZ)
    }

    companion object CREATOR : Parcelable.Creator<ShakeInfo> {
        override fun createFromParcel(source: Parcel): ShakeInfo {
            return ShakeInfo(source)
        }

        override fun newArray(size: Int): Array<ShakeInfo?> {
            return arrayOfNulls<ShakeInfo>(size)
        }
    }
}
