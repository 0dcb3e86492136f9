/*
 * Receives Wind native load results for WindDrawAd. It stores the first ad, parses its eCPM string
 * and reports a bid result, or reports a load failure when there is no error object or no ad list.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

/**
 * Wind 原生广告加载监听，回调给 WindDrawAd。
 */
public final class WindNativeLoadListener implements WindNativeUnifiedAd.WindNativeAdLoadListener {
    public final WindDrawAd adapter;

    public WindNativeLoadListener(WindDrawAd draw) { this.adapter = draw; }

    /**
     * 广告请求失败
     *
     * @param error     Wind错误对象
     * @param placement 广告位
     */
    @Override
    public void onAdError(WindAdError error, String placement) {
        // Without an error object, the placement string is added to the message so the failing
        // slot can still be identified.
        if (error == null) {
            adapter.handleLoadFail(0, "广告加载失败:" + placement);
        } else {
            adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
        }
    }

    /**
     * 广告请求成功
     *
     * @param list      广告列表
     * @param placement 广告位
     */
    @Override
    public void onAdLoad(List list, String placement) {
        if (null == list || list.isEmpty()) {
            adapter.handleLoadFail(0, "无广告填充:" + placement);
            return;
        }
        // 一次仅广告仅一个
        adapter.adData = (WindNativeAdData) list.get(0);
        WindNativeAdData adData = adapter.adData;
        if (adData != null) {
            // The value stays 0.0 when parsing fails, so "abc" is handled the same as "0".
            double ecpm = 0.0;
            try {
                ecpm = Double.parseDouble(adData.getEcpm());
            } catch (Exception e) {
                // 解析失败按 0 处理
            }
            if (ecpm > 0) {
                double bidEcpm = 0.0;
                // The value is parsed again from the stored ad, so "7.2" is reported as a bid of
                // 7.2.
                WindNativeAdData current = adapter.adData;
                if (current != null) {
                    try {
                        bidEcpm = Double.parseDouble(current.getEcpm());
                    } catch (Exception e) {
                        // 解析失败按 0 处理
                    }
                }
                adapter.handleBidResult(bidEcpm, "");
                return;
            }
        }
        // A null first ad, or a value of zero or below, ends here as a 0.0 bid, not as a load
        // failure.
        adapter.handleBidResult(0.0, "");
    }
}
