/*
 * Builds the ad code configurations for one slot id and groups them into lists keyed by type in a
 * SparseArray. The constructor looks up the slot in AppConfig's slot table. buildConfigs then
 * turns the slot policy into a bottom, head-bidding entry and adds one entry per configured ad
 * code. The entries are split into head-bidding, non-head-bidding, bottom and adn-zero lists, and
 * the non-head-bidding and bottom lists are sorted by sortPrice from high to low. If no slot
 * matches, configsByType stays empty and priority stays 0.
 */
package com.elvazo.ltadsdk.impl

import android.util.SparseArray
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import java.util.ArrayList
import java.util.Collections

/**
 * 单个广告位代码位配置（含竞价配置）
 */
class SlotCodeConfigs constructor(var slotId: String){

    /**
     * These are keys into configsByType; the head-bidding list is stored under the literal key 0.
     */
    private val TYPE_NORMAL = 1
    private val TYPE_BOTTOM = 2
    val TYPE_ADN_ZERO = 3

    /**
     * Filled by buildConfigs under the keys 0, TYPE_NORMAL, TYPE_BOTTOM and TYPE_ADN_ZERO.
     */
    val configsByType = SparseArray<List<AdCodeConfig>>()
    var priority: Int = 0


    init {
        AppConfig.instance.getSlots()?.let { slots ->
            var slot: SlotConfig? = null
            // The scan covers every entry without breaking, so if several keys turn into the same
            // string as slotId, the last one wins.
            for (i in 0 until slots.size()) {
                val slotKey = slots.keyAt(i)
                val slotConfig = slots.valueAt(i)
                if (slotId == slotKey.toString()) {
                    slot = slotConfig
                }
            }

            slot?.also { config ->
                buildConfigs(config)
                // priority is set only when a matching slot is found.
                priority = config.priority()
            }
        }
    }

    fun buildConfigs(slotConfig: SlotConfig) {
            val list = ArrayList<AdCodeConfig>()
            val policy = slotConfig.policy
            // The policy entry uses ad type 0 and is marked both bottom and head bidding, so it
            // goes into the head-bidding list and the bottom list.
            AdCodeConfig(0, "" + policy.slotId).apply {
                this.isBottom = true
                this.isHeadBidding = true
                this.bidType = policy.bidType
                this.slotId = "" + policy.slotId
                this.impFreq = policy.impFreq
                this.reqFreq = policy.reqFreq
                this.minReqInterval = policy.minReqInterval
                this.exposeTime = policy.exposeTime
                list.add(this)
            }

        slotConfig.adCodes.forEach { item ->
                AdCodeConfig(item.adType, item.adCodeId).apply {
                    this.sortPrice = item.sortPrice
                    this.isBottom = item.bottom
                    this.isHeadBidding = item.headBidding
                    this.slotId = "" + item.slotId
                    this.impFreqByHour = item.impFreqByHour
                    this.impFreqByDay = item.impFreqByDay
                    this.minImpInterval = item.minImpInterval
                    list.add(this)
                }
            }

            if (list.isEmpty()) {
                return
            }
            val headBidding = ArrayList<AdCodeConfig>()
            val nonHeadBidding = ArrayList<AdCodeConfig>()
            val bottomList = ArrayList<AdCodeConfig>()
            val adnZero = ArrayList<AdCodeConfig>()
            // One config can land in several lists. Head-bidding and non-head-bidding are
            // exclusive, but the bottom and adn-zero checks are made independently.
            list.forEach { config ->
                if (config.isHeadBidding) {
                    headBidding.add(config)
                } else {
                    nonHeadBidding.add(config)
                }
                if (config.isBottom) {
                    bottomList.add(config)
                }
                if (config.adn == 0) {
                    adnZero.add(config)
                }
            }
            configsByType.put(0, headBidding)
            configsByType.put(TYPE_ADN_ZERO, adnZero)


            // Sorted in place by the descending comparator, e.g. sortPrice 5, 9, 7 becomes 9, 7,
            // 5. Equal prices keep their insertion order because Collections.sort is stable.
            if (!nonHeadBidding.isEmpty()) {
                // 非头bidding，根据sortPrice从高到低排序
                Collections.sort(nonHeadBidding, NonHeadBiddingPriceComparator())
            }
            configsByType.put(TYPE_NORMAL, nonHeadBidding)

            if (!bottomList.isEmpty()) {
                // 兜底位的，根据sortPrice从高到低排序
                Collections.sort(bottomList, BottomPriceComparator())
            }
            configsByType.put(TYPE_BOTTOM, bottomList)

    }

    /**
     * Returns -1 when o1 has the higher sortPrice, 1 when it is lower and 0 on a tie.
     */
    private class NonHeadBiddingPriceComparator : Comparator<AdCodeConfig> {
        override fun compare(o1: AdCodeConfig, o2: AdCodeConfig): Int {
         return   if(o1.sortPrice > o2.sortPrice)
         -1
         else if (o1.sortPrice < o2.sortPrice)
        1
       else
             0
        }
    }

    /**
     * Gives the same ordering as NonHeadBiddingPriceComparator, applied to the bottom list.
     */
    private class BottomPriceComparator : Comparator<AdCodeConfig> {
        override fun compare(o1: AdCodeConfig, o2: AdCodeConfig): Int {
            return   if(o1.sortPrice > o2.sortPrice)
                -1
            else if (o1.sortPrice < o2.sortPrice)
                1
            else
                0
        }
    }
}
