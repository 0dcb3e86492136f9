/*
 * Keeps a pool of bidding ads and hands out the highest-ecpm valid one, plus a second list of ads
 * that were handed out but whose use is not yet settled. Ads enter through addAds and leave
 * through pickWinner. put parks an ad as pending, and updateReuse drops it from the pending list
 * and returns it to the pool only if it was unused and is still timely. Both lists are pruned of
 * invalid or timed-out ads and capped at five entries by ecpm. Every overriding method is
 * synchronized on the instance, so these steps never interleave.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class BiddingAdCache : AdCache {

    private var adList = CopyOnWriteArrayList<ClientBiddingAd>()
    private var pendingUseList = CopyOnWriteArrayList<ClientBiddingAd>()
    // ecpm 从高到低
    private val ecpmComparator: Comparator<ClientBiddingAd> = Comparator { o1, o2 -> o2.ecpm - o1.ecpm }

    @Synchronized
    override fun addAds(list: List<ClientBiddingAd>) {
        adList.addAll(list)
    }

    @Synchronized
    override fun pickWinner(): ClientBiddingAd? {
        if (adList.isEmpty()) {
            return null
        }
        // Sorting a copy leaves adList's order untouched. Walking from high to low, the first
        // valid ad sets maxEcpm, and only later valid ads with that same ecpm are also collected.
        // For example, valid ecpms 80, 80 and 50 collect both 80s, while the 50 stays in the pool.
        val sortedList = adList.sortedWith(ecpmComparator)
        val invalidList = ArrayList<ClientBiddingAd>()
        val destroyList = LinkedHashSet<ClientBiddingAd>()
        // Because maxEcpm starts at 0, a valid ad with a negative ecpm is never collected, so a
        // pool holding only such ads yields null.
        var maxEcpm = 0
        for (ad in sortedList) {
            // 无效的去掉
            if (!ad.isValid) {
                destroyList.add(ad)
                continue
            }
            if (ad.ecpm >= maxEcpm) {
                maxEcpm = ad.ecpm
                invalidList.add(ad)
            }
        }
        // With no candidate, only the invalid ads are dropped from the pool and null is returned.
        if (invalidList.isEmpty()) {
            adList.removeAll(destroyList)
            return null
        }
        // A tie at the top ecpm is broken uniformly at random among the tied ads.
        val bestAd = if (invalidList.size > 1) {
            val random = Random.nextInt(invalidList.size)
            invalidList[random]
        } else {
            invalidList[0]
        }
        adList.removeAll(destroyList)
        // The winner leaves the pool, so it is handed out once unless updateReuse adds it back.
        adList.remove(bestAd)
        return bestAd
    }

    @Synchronized
    override fun put(ad: ClientBiddingAd?) {
        try {
            // Only AdUseTracker instances are tracked. Anything else, including null, is ignored.
            if (ad !is AdUseTracker) {
                return
            }
            // The new ad is added before pruning, so it is checked against the time limit and
            // validity like the others.
            pendingUseList.add(ad)
            // 处理无效的广告
            val expiredList = ArrayList<ClientBiddingAd>()
            pendingUseList.forEach {
                // Timed-out trackers are invalidated before removal. Any other entry is dropped
                // only when isValid is false.
                if (it is AdUseTracker && !it.isInTimeLimit) {
                    it.invalidate()
                    expiredList.add(it)
                } else if (!it.isValid) {
                    expiredList.add(it)
                }
            }
            if (expiredList.isNotEmpty()) {
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("bidcache putpendinguse remove expiredsize=" + expiredList.size)
                }
                pendingUseList.removeAll(expiredList)
            }
            // 保存5条
            if (pendingUseList.size > 5) {
                // Above five entries, the list is sorted with the highest ecpm first and
                // everything from index 5 on is cleared. For example, seven pending ads keep only
                // the top five.
                pendingUseList.sortWith(ecpmComparator)
                pendingUseList.subList(5, pendingUseList.size).clear()
            }
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("bidcache putpendinguse lsize=" + adList.size + ", psize=" + pendingUseList.size)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @Synchronized
    override fun updateReuse(ad: ClientBiddingAd?, used: Boolean) {
        try {
            ad?.apply {
                // 未被adowner使用，且可重用，加回lsit
                if (!used && this is AdUseTracker && isInTimeLimit) {
                    this.markShown()
                    adList.add(ad)
                }
                pendingUseList.remove(ad)
                // 处理无效的广告
                val expiredList = ArrayList<ClientBiddingAd>()
                // The pool is pruned by the same time-limit and validity rules as put, then capped
                // at five by ecpm.
                for (itemAd in adList) {
                    if (itemAd is AdUseTracker && !itemAd.isInTimeLimit) {
                        itemAd.invalidate()
                        expiredList.add(itemAd)
                    } else if (!itemAd.isValid) {
                        expiredList.add(itemAd)
                    }
                }
                if (expiredList.isNotEmpty()) {
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("bidcache onAdUsed remove expiredsize=" + expiredList.size)
                    }
                    adList.removeAll(expiredList)
                }
                // 保存5条
                if (adList.size > 5) {
                    adList.sortWith(ecpmComparator)
                    adList.subList(5, adList.size).clear()
                }
            }
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("bidcache onAdUsed used=$used, lsize=" + adList.size + ", psize=" + pendingUseList.size)
                // Each pool entry is logged with the requestId taken from its ext map.
                adList.forEachIndexed { index, c ->
                    SdkLogger.logIfEnabled("bidcache onAdUsed index=${index}, rid=${c.ext?.get("requestId")}, ecpm=${c.ecpm}")
                }
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }
}
