package com.elvazo.ltsdk.adapter.base;

import android.net.Uri;
import android.os.SystemClock;

import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Per-load bookkeeping of a network ad: its bid, and the show, click and bid-win reports sent to
 * the mediation config's report URL.
 */
public class AdBase {
    /**
     * Told of each click; true when it came within the click interval of the one before.
     */
    public interface ClickCallback {
        void onClick(boolean inClickInterval);
    }

    public static final long CLICK_INTERVAL_MS = 1000;

    public final LTAdSlot slot;
    public ClickCallback clickCallback;
    public double ecpm;
    public boolean bidFinished;
    public boolean exposed;
    public long lastClickTime;

    public AdBase(LTAdSlot slot) {
        this.slot = slot;
    }

    /**
     * Records the price; true when this load's bid has already finished, so the result is late.
     */
    public boolean applyBid(double ecpm) {
        this.ecpm = ecpm;
        return bidFinished;
    }

    public void finishBid() {
        bidFinished = true;
    }

    public void startLoad() {
        bidFinished = false;
        exposed = false;
    }

    /**
     * The price the mediation config sets for this channel, or -1 when it sets none.
     */
    public double getPresetEcpm() {
        ADNInfo.Bean.MediaSiteBean.ConcatListBean concat = AdapterManager.getInstance().getConcat(slot);
        return concat == null || concat.getBidPrice() <= 0 ? -1 : concat.getBidPrice();
    }

    public void registerClick() {
        long now = SystemClock.elapsedRealtime();
        boolean inInterval = lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS;
        lastClickTime = now;
        if (!inInterval) {
            report("click", null);
        }
        if (clickCallback != null) {
            clickCallback.onClick(inInterval);
        }
    }

    public void reportExposure() {
        if (exposed) {
            return;
        }
        exposed = true;
        report("show", null);
    }

    public void sendBiddingSuccess(String bidToken) {
        report("win", bidToken);
    }

    public final void report(String event, String bidToken) {
        String reportUrl = AdapterManager.getInstance().getConfig().getReportUrl();
        if (reportUrl == null || reportUrl.isEmpty() || slot == null) {
            return;
        }
        Uri.Builder uri = Uri.parse(reportUrl).buildUpon()
                .appendQueryParameter("event", event)
                .appendQueryParameter("adId", String.valueOf(slot.getBuilder().getAdId()))
                .appendQueryParameter("channel", String.valueOf(slot.getBuilder().getTag()))
                .appendQueryParameter("networkId", String.valueOf(slot.getBuilder().getMediaNetworkAdId()))
                .appendQueryParameter("ecpm", String.valueOf(ecpm));
        if (bidToken != null) {
            uri.appendQueryParameter("token", bidToken);
        }
        String url = uri.build().toString();
        AsyncExecutor.executor.execute(() -> {
            try (Response response = HttpClientFactory.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                LogUtils2.log("%s report, code=%s, url=%s", event, response.code(), url);
            } catch (Exception e) {
                LogUtils2.log("%s report error：%s", event, e.getMessage());
            }
        });
    }
}
