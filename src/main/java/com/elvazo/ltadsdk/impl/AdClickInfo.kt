/*
 * Holds one ad click's touch points, ad size, shake data and click time, and turns them into
 * report values. getClickX and getClickY use the down point when no up point was recorded, and
 * pull out-of-range points back inside the ad with a small random inset. Only the four coordinates
 * and the two sizes cross the parcel, in a fixed order.
 */
package com.elvazo.ltadsdk.impl

import android.os.Parcel
import android.os.Parcelable
import kotlin.random.Random

data class AdClickInfo(
    // xy坐标触控屏幕事件
    var downX: Float = 0f,
    var downY: Float = 0f,
    var upX: Float = 0f,
    var upY: Float = 0f,
    // 广告宽高
    var adWidth: Int = 0,
    var adHeight: Int = 0,
    // 摇一摇
    var shakeInfo: ShakeInfo? = null,
    var clickTime: Long = 0
) : Parcelable {

    /**
     * Exclusive upper bound of that random inset, so the inset is 0 to 19 px.
     */
    private val randomBound: Int = 20

    /**
     * Clears only the touch points and time. adWidth, adHeight and shakeInfo keep their values, so
     * a size measured once still applies to later clicks.
     */
    fun reset() {
        downX = 0f
        downY = 0f
        upX = 0f
        upY = 0f
        clickTime = 0L
    }

    /**
     * The cases are checked in order: down X when up X is 0 and down X is not; the absolute value
     * when the width is unknown; a random 0 to 19 when negative; width minus 0 to 19 past the
     * width. With dp true, pxToDpF's added 0.5 makes toInt round, e.g. 100 px at density 3 gives
     * 33.83, then 33. Any throwable gives -999.
     */
    fun getClickX(dp: Boolean): Int {
        return try {
            var clickX = upX
            if (clickX == 0F && downX != 0F) {  // 防止用户up时没有事件上报，只有按下事件
                clickX = Math.abs(downX)
            } else if (adWidth <= 0) {  // 防止获取的广告尺寸为0
                clickX = Math.abs(clickX)
            } else if (clickX < 0) {
                clickX = 0 + Random.nextInt(randomBound).toFloat()
            } else if (clickX > adWidth) {
                clickX = adWidth - Random.nextInt(randomBound).toFloat()
            }
            if (dp) {
                SdkUtils.pxToDpF(Math.abs(clickX)).toInt()
            } else {
                Math.abs(clickX).toInt()
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            -999
        }
    }

    /**
     * Mirrors getClickX with the Y values and adHeight, e.g. upY 480 with adHeight 400 becomes 381
     * to 400.
     */
    fun getClickY(dp: Boolean): Int {
        return try {
            var clickY = upY
            if (clickY == 0F && downY != 0F) {
                clickY = Math.abs(downY)
            } else if (adHeight <= 0) {
                clickY = Math.abs(clickY)
            } else if (clickY < 0) {
                clickY = 0 + Random.nextInt(randomBound).toFloat()
            } else if (clickY > adHeight) {
                clickY = adHeight - Random.nextInt(randomBound).toFloat()
            }
            if (dp) {
                SdkUtils.pxToDpF(Math.abs(clickY)).toInt()
            } else {
                Math.abs(clickY).toInt()
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            -999
        }
    }

    /**
     * The order must match createFromParcel. clickTime and shakeInfo are not written, so a copy
     * read back has 0 and null for them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(downX)
        parcel.writeFloat(downY)
        parcel.writeFloat(upX)
        parcel.writeFloat(upY)
        parcel.writeInt(adWidth)
        parcel.writeInt(adHeight)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdClickInfo> =
            object : Parcelable.Creator<AdClickInfo> {
                override fun createFromParcel(parcel: Parcel): AdClickInfo {
                    return AdClickInfo(
                        downX = parcel.readFloat(),
                        downY = parcel.readFloat(),
                        upX = parcel.readFloat(),
                        upY = parcel.readFloat(),
                        adWidth = parcel.readInt(),
                        adHeight = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<AdClickInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * 遍历三个方向的加速度值,分别取乘以100后转换为int类型,然后转换为String类型
     *
     * @return 三个方向的加速度文本,任一方向为0或无摇一摇信息时均为-999
     */
    fun shakeInfoTexts(): Triple<String, String, String> {
        val shakeInfoT = this.shakeInfo
        var shakeX = "-999"
        var shakeY = "-999"
        var shakeZ = "-999"
        if (shakeInfoT != null) {
            // E.g. maxAccX 1.237 gives 123.7, truncated to "123"; a negative value keeps its sign.
            if (!(shakeInfoT.maxAccX == 0f || shakeInfoT.maxAccY == 0f || shakeInfoT.maxAccZ == 0f)) {
                shakeX = (shakeInfoT.maxAccX * 100).toInt().toString()
                shakeY = (shakeInfoT.maxAccY * 100).toInt().toString()
                shakeZ = (shakeInfoT.maxAccZ * 100).toInt().toString()
            }
        }
        return Triple(shakeX, shakeY, shakeZ)
    }
}
