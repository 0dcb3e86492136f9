/*
 * Handles the result of a self-render load started by DrawAdapter. Errors forward to
 * handleLoadFail, and loaded data is stored in the adapter and immediately reported as a bid.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeAdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeFeedsData;

/**
 * 自渲染信息流广告 SDK 级回调监听器。
 *
 * <p>将 SDK（{@link NativeAdListener}）回调转发给外层 {@link DrawAdapter}，
 * 并在 {@link #onNativeFeedAdLoaded(NativeFeedsData)} 中执行竞价结果上报。
 */
public final class NativeFeedsAdListener implements NativeAdListener {

    // ── 字段 ──────────────────────────────────────────────────────────────────

    public final DrawAdapter adapter;

    // ── 构造器 ────────────────────────────────────────────────────────────────

    public NativeFeedsAdListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }

    // ── NativeAdListener 实现 ─────────────────────────────────────────────────

    @Override
    public void onLoadError(int code, String message) {
        adapter.handleLoadFail(code, message);
    }

    @Override
    public void onNativeFeedAdLoaded(NativeFeedsData data) {
        // 广告数据为空，加载失败
        if (data == null) {
            adapter.handleLoadFail(0, "native feeds data = null");
            return;
        }
        // 保存数据对象并重置数据源
        adapter.feedsData  = data;
        // Clearing dataSource makes getDrawAdDataSource wrap this new data instead of returning a
        // wrapper around the previous one.
        adapter.dataSource = null;
        int ecpm = data.getECPM();
        // A non-positive price is bid as 0. For example, 7 stays 7, while 0 or -1 becomes 0.
        if( ecpm > 0 ) {
            adapter.handleBidResult(ecpm, "");
        }else {
            adapter.handleBidResult(0, "");
        }
    }

}
