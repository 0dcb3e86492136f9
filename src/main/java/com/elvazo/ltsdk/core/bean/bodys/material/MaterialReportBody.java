package com.elvazo.ltsdk.core.bean.bodys.material;

/**
 * One self-rendered ad material shown in a slot, for the material report.
 */
public final class MaterialReportBody {
    public String adId;
    public String channel;
    public String networkId;
    public String title;
    public String desc;
    public String imageUrl;
    public String videoUrl;
    public String iconUrl;
    public String appName;
    public String appBundle;
}
