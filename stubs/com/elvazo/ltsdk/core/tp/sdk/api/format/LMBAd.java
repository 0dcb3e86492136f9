package com.elvazo.ltsdk.core.tp.sdk.api.format;

/**
 * Stand-in for the Taku (LMB) ad SDK: the description of a loaded ad.
 */
public class LMBAd {
    private final LMBAdEcpmInfo ecpmInfo;

    public LMBAd(LMBAdEcpmInfo ecpmInfo) { this.ecpmInfo = ecpmInfo; }

    public LMBAdEcpmInfo getEcpmInfo() { return ecpmInfo; }
}
