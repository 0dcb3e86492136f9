package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;

/**
 * Stand-in for the Taku (LMB) ad SDK: a loaded ad's price, kept in RMB cents.
 */
public class LMBAdEcpmInfo {
    private final double rmbCent;

    public LMBAdEcpmInfo(double rmbCent) { this.rmbCent = rmbCent; }

    public double getEcpm(LMBAdConst.CURRENCY currency) {
        return currency == LMBAdConst.CURRENCY.RMB_CENT ? rmbCent : rmbCent / 100;
    }
}
