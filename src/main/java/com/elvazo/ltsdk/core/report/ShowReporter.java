/*
 * Reports one impression of the first bid. It bumps a per-day, per-ad-id counter in KvStore,
 * stamps the shared SlotPolicy with the show time, and requests each show-monitor URL with GET in
 * list order after macro replacement. The reported flag limits each instance to a single attempt.
 * Because the flag is set before any check, a failed or empty report is not retried. A failing URL
 * is logged and the rest are still sent, and reportShowAsync runs the same work on AsyncExecutor.
 */
package com.elvazo.ltsdk.core.report;

import com.elvazo.ltsdk.core.bean.response.AdResponse;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;
import com.elvazo.ltsdk.utils.MacroResolver;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 曝光上报工具类
 */
public final class ShowReporter {
    public final AdResponse adResponse;
    public final SlotPolicy stats;
    public boolean reported;
    public final LTAdSlot slot;

    public ShowReporter(LTAdSlot slot, AdResponse adResponse, SlotPolicy stats) {
        this.adResponse = adResponse;
        this.stats = stats;
        this.slot = slot;
    }

    public void reportShow() {
        if (reported) {
            return;
        }
        reported = true;
        LTAdSlot slotTemp = slot;
        if (slotTemp != null) {
            // The key is a fixed prefix, the local date as yyyyMMdd and the ad id, and it is
            // separate from the click counter. A stored 2 becomes "3" after the next show that
            // day.
            String key = "F2AA34CB_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "_" + slotTemp.getBuilder().getAdId();
            int value = KvStore.getInstance().getInt(key);
            KvStore.getInstance().putString(key, String.valueOf(value + 1));
        }
        // Stamped once before the loop, so every show URL receives stats with the same event time.
        stats.eventTimeMillis = System.currentTimeMillis();
        stats.eventTimeSeconds = System.currentTimeMillis()/1000;
        OkHttpClient client = HttpClientFactory.getClient();
        try {
            if (adResponse.getSeatbid() == null || adResponse.getSeatbid().isEmpty()) {
                return;
            }
            if (adResponse.getSeatbid().get(0).getBid() == null || adResponse.getSeatbid().get(0).getBid().isEmpty()) {
                return;
            }
            // A missing seat, bid or show URL list ends the report without a log line, after the
            // counter and timestamps above have already been updated.
            if (adResponse.getSeatbid().get(0).getBid().get(0).getShowMurls() == null || adResponse.getSeatbid().get(0).getBid().get(0).getShowMurls().isEmpty()) {
                return;
            }
            List<String> udps = adResponse.getSeatbid().get(0).getBid().get(0).getShowMurls();
            for (int i = 0; i < udps.size(); i++) {
                try {
                    String url = udps.get(i);
                    url = MacroResolver.replaceMacros(url, stats);
                    String ua = KvStore.getInstance().getString("ua", "");
                    Request request = new Request.Builder().removeHeader("User-Agent").removeHeader("user-agent").addHeader("User-Agent", ua).url(url).build();
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            LogUtils2.log("show report fail, code=%s, url=%s", response.code(), url);
                        } else {
                            ResponseBody body = response.body();
                            if (body != null) {
                                LogUtils2.log("show report success, code=%s, url=%s, body=%s", response.code(), url, body.string());
                            } else {
                                LogUtils2.log("show report success, code=%s, url=%s, body=%s", response.code(), url, "null");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers a single URL, such as a malformed resolved URL or a network error,
                    // and lets the loop continue with the next one.
                    LogUtils2.log("show report exception1：%s", e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils2.log("show report exception2：%s", e.getMessage());
        }
    }

    public void reportShowAsync() {
        AsyncExecutor.executor.execute(this::reportShow);
    }
}
