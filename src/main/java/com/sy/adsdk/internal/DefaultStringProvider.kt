package com.sy.adsdk.internal

internal object DefaultStringProvider : (AdSlotRegistry) -> String {

    /**
     * Fallback provider: always returns "?" for any slot registry.
     */
    override fun invoke(info: AdSlotRegistry): String {
        return "?"
    }
}
