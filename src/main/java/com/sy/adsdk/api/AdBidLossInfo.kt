/*
 * Reports a lost bid: a loss reason code in type and the winning price in price. Codes in
 * AdLoseType and names in AdLoseAdn give values for type and adnName. adnName is declared in the
 * class body, so equals, hashCode, toString and copy leave it out.
 */
package com.sy.adsdk.api

data class AdBidLossInfo(
    var type: Int, // type = 竞胜失败类型
    var price: String = "" // 竞胜cpm (单位 分)
) {
    /**
     * 竞胜失败类型
     */
    class AdLoseType {
        /**
         * lowEcpm is 100, timeout is 200 and unknown is 0. Any other number has no named meaning
         * here.
         */
        companion object {
            /**
             * ecpm 低于平台条件，不适合投放
             */
            val lowEcpm = 100

            /**
             * 上报竞胜未及时收到
             */
            val timeout = 200

            /**
             * 未知原因
             */
            val uknown = 0
        }
    }


    /**
     * ADN
     */
    class AdLoseAdn {
        companion object {
            val CSJ = "csj"
            val GDT = "gdt"
            val KS = "ks"
            val BD = "bd"
            val HW = "hw"
            val JD = "jd"
            val GM = "gm"
            val QM = "qm"
            val SIGMOB = "sigmob"
            val OCT = "oct"
            val MS = "ms"
            val BZ = "bz"
            val ASNP = "asnp"
            val OTHER = "other"
        }
    }


    // adnName
    var adnName: String = ""
}
