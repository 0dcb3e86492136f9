/*
 * Sends the click-monitor URLs of the first bid as GET requests and counts clicks per day and ad
 * id in KvStore. reportClick keeps two flags across calls. The first call does the counting and
 * sending, a later call only fires the pending callback, and once a URL has answered "success"
 * every call returns at once. The URL that contains the configured report URL is moved to the
 * front so it is requested first.
 */
package com.elvazo.ltsdk.core.report;

import com.elvazo.ltsdk.adapter.manager.AdapterManager;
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
 * 点击上报工具类
 */
public final class ClickReporter {
    public final AdResponse adResponse;
    public final SlotPolicy stats;
    public final LTAdSlot slot;
    /**
     * Set by the first reportClick call that passes the succeeded check; after that, calls only
     * fire the callback.
     */
    public boolean clicked;
    /**
     * Set when a click URL answers with the body "success" in any letter case; from then on
     * reportClick does nothing.
     */
    public boolean succeeded;
    /**
     * Fired at most once and then set to null, either on a repeat click or when a successful
     * response body is not "success".
     */
    public ReportCallback callback;

    public ClickReporter(LTAdSlot slot, AdResponse adResponse, SlotPolicy stats,ReportCallback callback) {
        this.adResponse = adResponse;
        this.stats = stats;
        this.slot = slot;
        this.callback = callback;
    }

    /**
     * Calls remove and add on the list from getClickMurls and returns that list. The last entry
     * containing the report URL from AdapterManager's config goes to index 0, e.g. [a, rep1, b]
     * becomes [rep1, a, b]. With no match, clickUrl stays empty and the order changes only if the
     * list holds an empty string.
     */
    public List<String> sortClickUrls() {
        List<String> clickMurls = adResponse.getSeatbid().get(0).getBid().get(0).getClickMurls();
        String clickUrl = "";
        for (String url : clickMurls) {
            if (url != null && url.contains(AdapterManager.getInstance().getConfig().getReportUrl())) {
                clickUrl = url;
            }
        }
        boolean remove = clickMurls.remove(clickUrl);
        if (remove) {
            clickMurls.add(0, clickUrl);
        }
        return clickMurls;
    }

    public void reportClick() {
        if (succeeded) {
            return;
        }
        // A repeat click does not resend any URL; it only fires a callback that is still pending.
        if (clicked) {
            if (callback != null) {
                callback.success();
                callback = null;
            }
            return;
        }
        clicked = true;
        LTAdSlot slotTemp = slot;
        if (slotTemp != null) {
            // The key is a fixed prefix, the local date as yyyyMMdd and the slot's ad id, so the
            // count starts over each day. The value is read as an int and written back one higher,
            // e.g. 4 becomes "5".
            String key = "CB9F3A23_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "_" + slotTemp.getBuilder().getAdId();
            int value = KvStore.getInstance().getInt(key);
            KvStore.getInstance().putString(key, String.valueOf(value + 1));
        }
        stats.eventTimeMillis = System.currentTimeMillis();
        stats.eventTimeSeconds = System.currentTimeMillis()/1000;
        OkHttpClient client = HttpClientFactory.getClient();
        try {
            // The counter and timestamps above are already updated when these checks end the
            // report early.
            if (adResponse.getSeatbid() == null || adResponse.getSeatbid().isEmpty()) {
                return;
            }
            if (adResponse.getSeatbid().get(0).getBid() == null || adResponse.getSeatbid().get(0).getBid().isEmpty()) {
                return;
            }
            if (adResponse.getSeatbid().get(0).getBid().get(0).getClickMurls() == null || adResponse.getSeatbid().get(0).getBid().get(0).getClickMurls().isEmpty()) {
                return;
            }
            List<String> udps = sortClickUrls();
            for (int i = 0; i < udps.size(); i++) {
                try {
                    String url = udps.get(i);
                    url = MacroResolver.replaceMacros(url, stats);
                    String ua = KvStore.getInstance().getString("ua", "");
                    Request request = new Request.Builder().removeHeader("User-Agent").removeHeader("user-agent").addHeader("User-Agent", ua).url(url).build();
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            LogUtils2.log("click report fail, code=%s, url=%s", response.code(), url);
                            continue;
                        } else {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String responseBody = body.string();
                                // Only the body "success" blocks later calls, while any other
                                // successful body releases the callback once. Either way the loop
                                // still requests the remaining URLs.
                                if (responseBody.equalsIgnoreCase("success")) {
                                    succeeded = true;
                                } else if (callback != null) {
                                    callback.success();
                                    callback = null;
                                }
                                LogUtils2.log("click report success, code=%s, url=%s, body=%s", response.code(), url, responseBody);
                            } else {
                                LogUtils2.log("click report success, code=%s, url=%s, body=%s", response.code(), url, "null");
                            }
                            continue;
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.log("click report exception1：%s", e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils2.log("click report exception2：%s", e.getMessage());
        }
    }

    public void reportClickAsync() {
        // Hands reportClick to AsyncExecutor.executor instead of running it on the caller.
        AsyncExecutor.executor.execute(this::reportClick);
    }
}
