package com.elvazo.ltsdk.core.report;

import com.elvazo.ltsdk.core.bean.bodys.material.MaterialReportBody;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.draw.LTDrawAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import java.util.HashSet;
import java.util.Set;

/**
 * Reports the material of a shown self-rendered draw ad once: a material already reported, or on
 * its way, is not sent again.
 */
public final class AdReporter {
    private static final Set<String> sending = new HashSet<>();

    private AdReporter() {
    }

    public static void report(LTAdSlot slot, LTDrawAd ad) {
        DrawAdDataSource data = ad == null ? null : ad.getDrawAdDataSource();
        if (slot == null || data == null) {
            return;
        }
        MaterialReportBody body = new MaterialReportBody();
        body.adId = slot.getBuilder().getAdId();
        body.channel = slot.getBuilder().getTag();
        body.networkId = slot.getBuilder().getMediaNetworkAdId();
        body.title = data.getTitle();
        body.desc = data.getDesc();
        body.imageUrl = data.getImageUrl();
        body.videoUrl = data.getVideoUrl();
        body.iconUrl = data.getIconUrl();
        body.appName = data.appName();
        body.appBundle = data.appBundle();
        String spKey = "material_" + Integer.toHexString((body.networkId + "|" + body.title + "|" + body.imageUrl + "|" + body.videoUrl).hashCode());
        if (Boolean.parseBoolean(KvStore.getInstance().getString(spKey, "false"))) {
            return;
        }
        synchronized (sending) {
            if (!sending.add(spKey)) {
                return;
            }
        }
        new MaterialReporter(body, spKey).sendAsync();
    }

    public static void onReportFinished(String spKey) {
        synchronized (sending) {
            sending.remove(spKey);
        }
    }
}
