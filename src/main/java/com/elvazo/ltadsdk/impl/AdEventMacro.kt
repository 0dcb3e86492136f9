/*
 * Swaps placeholder tokens in ad event URLs for values held in a mutable MacroParams. A caller
 * fills the params, then passes them with a URL to replace for the bidding tokens or to
 * replaceClickMacros for the slot and click tokens. Both calls share the destroy, called-media and
 * event-time tokens. Each call applies String.replace in list order, so every occurrence of a
 * listed token changes and unlisted tokens stay as written.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils

object AdEventMacro {

    // 数据类封装所有宏参数（方便复用）
    data class MacroParams(
        var adType: String = "",// 广告类型
        var lossReason: Int = 0,// 竞价失败原因
        var ecpm: String = "",// 出价
        var winPrice: String = "",// 出价
        var lossType: Int = 0,// 失败类型
        var lossPrice: String = "",// 竞价失败价格
        var downX: String = "",//按下坐标X
        var downY: String = "",//按下坐标Y
        var upX: String = "",//抬起坐标X
        var upY: String = "",//抬起坐标Y
        var adWidth: String = "", // 广告位宽度
        var adHeight: String = "", // 广告位高度
        var actionType: String = "",// 点击类型
        var destroy: String = "0", // 是否被关闭
        var calledMedia: String = "0", // 媒体调用标识
        var maxAccX: String = "-999", // 最大X轴加速度
        var maxAccY: String = "-999", // 最大Y轴加速度
        var maxAccZ: String = "-999", // 最大Z轴加速度
        var replaceAcc: Boolean = false,// 是否替换加速度
        var clickTime: String = "",// 点击时间
        var eventTime: String = ""// 事件发生的时间
    ) {
        /**
         * Only eventTime changes; a URL already built must go through replace or
         * replaceClickMacros again to pick up the new value.
         */
        fun updateEventTime(time: String) {
            eventTime = time
        }
    }

    /**
     * 宏参数替换之竞价相关
     * @param macro 包含宏参数的对象
     * @param url   原始URL
     */
    fun replace(macro: MacroParams, url: String?): String {
        val replacements = listOf(
            "__X_WP__" to macro.winPrice,
            "__ASLOT_DTY__" to macro.destroy,
            "__ASLOT_CLMD__" to macro.calledMedia,
            "__AEVENTTIME__" to macro.eventTime
        )
        // A null or empty URL gives an empty string, so callers never receive null.
        if (url.isNullOrEmpty()) return ""
        // Example: a=__X_WP__&b=__ASLOT_DTY__ with winPrice 12 and the default destroy becomes
        // a=12&b=0.
        return replacements.fold(url) { acc, (old, new) ->
            acc.replace(old, new)
        }
    }

    /**
     * 宏参数替换之广告位尺寸及点击类型
     * @param macro 包含宏参数的对象
     * @param url   原始URL
     */
    fun replaceClickMacros(macro: MacroParams, url: String?): String {
        val replacements = mutableListOf(
            "__AZMX__" to macro.downX,
            "__AZMY__" to macro.downY,
            "__AZCX__" to macro.upX,
            "__AZCY__" to macro.upY,
            "__SLOTX__" to macro.adWidth,
            "__SLOTY__" to macro.adHeight,
            "__ASLD__" to macro.actionType,
            "__ASLOT_DTY__" to macro.destroy,
            "__ASLOT_CLMD__" to macro.calledMedia,
            "__AEVENTTIME__" to macro.eventTime
        )
        // 仅当replaceAcc=true时替换加速度宏
        if (macro.replaceAcc) {
            // With replaceAcc false these tokens stay literally in the URL. With replaceAcc true
            // and the values unset, they become -999.
            replacements.add("__AXMAXACC__" to macro.maxAccX)
            replacements.add("__AYMAXACC__" to macro.maxAccY)
            replacements.add("__AZMAXACC__" to macro.maxAccZ)
        }

        // A blank clickTime leaves __DOWN_TIME__ in the URL unreplaced.
        if (!TextUtils.isEmpty(macro.clickTime)) {
            replacements.add("__DOWN_TIME__" to macro.clickTime)
        }

        if (url.isNullOrEmpty()) return ""
        return replacements.fold(url) { acc, (old, new) ->
            acc.replace(old, new)
        }
    }
}
