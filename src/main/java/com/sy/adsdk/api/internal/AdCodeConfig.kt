/*
 * Holds one ad placement's settings. The constructor sets the channel number and placement id, and
 * the bidding, ordering, frequency-limit and interval fields start at 0, false or empty until they
 * are assigned later.
 */
package com.sy.adsdk.api.internal

/**
 * Ad配置
 */
class AdCodeConfig(
    /**
     * 渠道平台
     */
    var adn: Int,

    /**
     * 广告位id
     */
    var adCodeId: String = "",

) {
    /**
     * 广告类型
     */
    var adType: Int = 0

    /**
     * 竞价方式
     */
    var bidType: Int = 0


    /**
     * 排序得分
     */
    var sortPrice: Int = 0

    var isHeadBidding: Boolean = false

    /**
     * 是否兜底
     */
    var isBottom: Boolean = false

    var slotType: Int = 0


    /**
     * 请求频率
     */
    var reqFreq: Int = 0

    /**
     * 展示频率
     */
    var impFreq: Int = 0

    /**
     * 最小请求间隔
     */
    var minReqInterval: Int = 0

    /**
     * 一天展现上限
     */
    var impFreqByDay: Int = 0

    /**
     * 一小时展现上限
     */
    var impFreqByHour: Int = 0

    /**
     * 曝光最小间隔
     */
    var minImpInterval: Int = 0


    /**
     * This is a Long, unlike the Int interval and limit fields, and it starts at 0.
     */
    var exposeTime: Long = 0

    /**
     * 分渠道 slotId
     */
    var slotId: String = ""
}
