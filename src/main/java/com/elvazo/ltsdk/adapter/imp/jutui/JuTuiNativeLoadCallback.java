/*
 * Receives JuTui native load results for JuTuiDrawAd. It keeps only the first ad in the list and
 * turns its eCPM into a bid result, or turns the outcome into a load failure.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAdData;
import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAdLoadListener;

import java.util.List;

/**
 * 巨推原生广告加载监听，回调给 JuTuiDrawAd。
 */
public final class JuTuiNativeLoadCallback implements JuTuiNativeAdLoadListener {
    public final JuTuiDrawAd adapter;

    public JuTuiNativeLoadCallback(JuTuiDrawAd drawAd) { this.adapter = drawAd; }

    @Override
    public void onAdLoadSuccess(List list) {
        // A null or empty list is treated as a load failure, not as a zero bid.
        if (null == list || list.isEmpty()) {
            adapter.handleLoadFail(0, "广告请求成功但无返回");
            return;
        }
        // 一次仅广告仅一个
        adapter.nativeAdData = (JuTuiNativeAdData) list.get(0);
        if (adapter.nativeAdData != null) {
            double ecpm = adapter.nativeAdData.getEcpm();
            // Values of zero or below are reported as 0.0; for example, -2.0 becomes 0.0.
            if (ecpm > 0) {
                adapter.handleBidResult(ecpm, "");
            } else {
                adapter.handleBidResult(0.0, "");
            }
        } else {
            adapter.handleLoadFail(0, "广告数据为空");
        }
    }

    @Override
    public void onAdLoadFail(AdError error) {
        if (error != null) {
            adapter.handleLoadFail(error.getCode(), error.getMessage());
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }
}
