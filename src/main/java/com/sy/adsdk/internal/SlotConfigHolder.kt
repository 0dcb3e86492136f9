/*
 * When constructed, looks up the slot's SlotConfig in AppConfig and splits its ad code entries
 * into lists in configsByType. A synthetic entry built from the slot's policy goes first, then one
 * entry for each configured ad code. Entries are grouped by their head-bidding flag, bottom flag
 * and adn value. The non-head-bidding and bottom lists are sorted by descending sortPrice. If no
 * config matches the slot id, configsByType stays empty and slotVersion stays 0.
 */
package com.sy.adsdk.internal

import android.util.SparseArray
import com.sy.adsdk.api.internal.AdCodeConfig
import java.util.Collections

class SlotConfigHolder(
    var slotId: String
) {

    val normalType = 1
    val bottomType = 2
    val adnType = 3

    var slotVersion = 0

    /**
     * Key 0 holds head-bidding entries, normalType holds non-head-bidding entries, bottomType
     * holds bottom entries, and adnType holds entries whose adn is 0. One entry can appear in
     * several lists.
     */
    val configsByType = SparseArray<List<AdCodeConfig>>()

    /**
     * Both comparators put the highest sortPrice first. Equal prices compare as 0, and
     * Collections.sort is stable, so those entries keep their insertion order.
     */
    class HeadBidComparator : Comparator<AdCodeConfig> {
        override fun compare(p0: AdCodeConfig, p1: AdCodeConfig): Int {
            return when {
                p0.sortPrice > p1.sortPrice -> -1
                p0.sortPrice < p1.sortPrice -> 1
                else -> 0
            }
        }
    }

    class BottomComparator : Comparator<AdCodeConfig> {
        override fun compare(p0: AdCodeConfig, p1: AdCodeConfig): Int {
            return when {
                p0.sortPrice > p1.sortPrice -> -1
                p0.sortPrice < p1.sortPrice -> 1
                else -> 0
            }
        }
    }

    fun loadConfigs(config: SlotConfig) {
        val adCodeConfigs = mutableListOf<AdCodeConfig>()
        // 插入广告聚合策略配置
        val policyConfig = config.policy
        // The policy entry has ad type 0 and uses the policy's slot id as its ad code id. Because
        // it is flagged both head-bidding and bottom, it goes into the key-0 and bottom lists and
        // never into the normal list.
        val policyAdConfig = AdCodeConfig(0, policyConfig.slotId.toString()).apply {
            isBottom = true
            isHeadBidding = true
            bidType = policyConfig.bidType
            slotId = policyConfig.slotId.toString()
            impFreq = policyConfig.impFreq
            reqFreq = policyConfig.reqFreq
            minReqInterval = policyConfig.minReqInterval
            exposeTime = policyConfig.exposeTime
        }
        adCodeConfigs.add(policyAdConfig)

        // 插入adn广告配置
        for (adConfig in config.adCodes) {
            val adCodeConfig = AdCodeConfig(adConfig.adType, adConfig.adCodeId).apply {
                sortPrice = adConfig.sortPrice
                isBottom = adConfig.bottom
                isHeadBidding = adConfig.headBidding
                slotId = "" + adConfig.slotId
                impFreqByHour = adConfig.impFreqByHour
                impFreqByDay = adConfig.impFreqByDay
                minImpInterval = adConfig.minImpInterval
            }
            adCodeConfigs.add(adCodeConfig)
        }

        if (adCodeConfigs.isEmpty()) {
            return
        }
        // 根据广告类型分类
        val headBidList = mutableListOf<AdCodeConfig>()
        val normalList = mutableListOf<AdCodeConfig>()
        val bottomList = mutableListOf<AdCodeConfig>()
        val adnList = mutableListOf<AdCodeConfig>()
        for (item in adCodeConfigs) {
            // For example, an entry with headBidding false, bottom true and adn 0 ends up in the
            // normal, bottom and adn lists.
            if (item.isHeadBidding) {
                headBidList.add(item)
            } else {
                normalList.add(item)
            }
            if (item.isBottom) {
                bottomList.add(item)
            }
            if (item.adn == 0) {
                adnList.add(item)
            }
        }

        configsByType.put(0, headBidList)
        configsByType.put(adnType, adnList)
        if (normalList.isNotEmpty()) {
            Collections.sort(normalList, HeadBidComparator())
        }
        configsByType.put(normalType, normalList)

        if (bottomList.isNotEmpty()) {
            Collections.sort(bottomList, BottomComparator())
        }
        configsByType.put(bottomType, bottomList)
    }

    init {
        val configs = AppConfig.getInstance().getSlotConfigs()
        var slotConfig: SlotConfig? = null
        if (configs != null) {
            // The loop scans every entry without breaking, so the last key whose string form
            // equals slotId wins. Keys are compared as strings, so "07" does not match key 7.
            for (i in 0 until configs.size()) {
                val key = configs.keyAt(i)
                val value = configs.valueAt(i)
                if (slotId == key.toString()) {
                    slotConfig = value
                }
            }
        }
        if (slotConfig != null) {
            loadConfigs(slotConfig)
            // slotVersion is set only after the lists are loaded and stays 0 when no config
            // matched.
            slotVersion = slotConfig.version()
        }
    }
}
