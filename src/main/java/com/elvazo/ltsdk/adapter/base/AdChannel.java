package com.elvazo.ltsdk.adapter.base;

/**
 * The mediation channels. LITEMOB is the SDK's own ads; the order of the others is the order
 * SdkInitializer and AdLoadTask switch on.
 */
public enum AdChannel {
    LITEMOB("litemob", "ltmb_litemob", null),
    SIGMOB("sigmob", "ltmb_sigmob", "com.sigmob.windad.WindAds"),
    TUIA("tuia", "ltmb_tuia", "com.elvazo.ltsdk.ta.core.JuTuiAdSlot"),
    ADGAIN("adgain", "ltmb_adgain", "com.elvazo.ltsdk.gt.LtmbGtSdk"),
    FANGGE("fangge", "ltmb_fangge", "com.elvazo.ltadsdk.SYAdSdk"),
    MEISHU("meishu", "ltmb_meishu", "com.elvazo.ltsdk.art.core.ad.LtAdSlot"),
    FANWEI("fanwei", "ltmb_fanwei", "com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk"),
    TAKU("taku", "ltmb_taku", "com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst"),
    QINGYUN("qingyun", "ltmb_qingyun", "com.elvazo.ltsdk.core.qy.ads.LTAdQYError"),
    BLK("blk", "ltmb_blk", "com.elvazo.ltsdk.core.ad.LTBLK"),
    FEISUO("feisuo", "ltmb_feisuo", "com.elvazo.ltsdk.core.fs.api.FissionSdk"),
    SHANGTUI("shangtui", "ltmb_shangtui", "com.elvazo.ltsdk.core.kat.sdk.LtmbSdk"),
    CSJ("csj", "ltmb_csj", "com.elvazo.ltsdk.core.csj.splash.SplashLoad");

    private final String tag;
    private final String key;
    private final String sdkName;

    AdChannel(String tag, String key, String sdkName) {
        this.tag = tag;
        this.key = key;
        this.sdkName = sdkName;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getSdkName() {
        return sdkName;
    }
}
