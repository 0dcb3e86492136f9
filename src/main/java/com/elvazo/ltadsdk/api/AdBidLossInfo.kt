/*
 * Carries the details of a lost bid: a reason code from AdLoseType, a display price kept as a
 * string that defaults to empty, and adnName, whose string values AdLoseAdn lists. adnName is
 * declared in the class body, so the data-class equals, hashCode, copy and toString ignore it.
 */
package com.elvazo.ltadsdk.api

data class AdBidLossInfo(var type: Int, /*竞败原因：0未知、100低于最低ECPM、200超时*/
                         var price: String = "" /*竞败外显价格*/) {
    var adnName: String = "" /*竞败adn名称*/

    class AdLoseType {
        companion object {
            /**
             * Each constant is a getter that returns a fixed value, so it reads like a field but
             * is not a compile-time const.
             */
            val uknown: Int get() = 0
            val lowEcpm: Int get() = 100
            val timeout: Int get() = 200
        }
    }

    class AdLoseAdn {
        companion object {
            val CSJ: String get() = "csj"
            val GDT: String get() = "gdt"
            val KS: String get() = "ks"
            val BD: String get() = "bd"
            val HW: String get() = "hw"
            val JD: String get() = "jd"
            val GM: String get() = "gm"
            val QM: String get() = "qm"
            val SIGMOB: String get() = "sigmob"
            val OCT: String get() = "oct"
            val MS: String get() = "ms"
            val BZ: String get() = "bz"
            val ASNP: String get() = "asnp"
            val OTHER: String get() = "other"
        }
    }
}
