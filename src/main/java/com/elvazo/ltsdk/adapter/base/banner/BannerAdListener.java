package com.elvazo.ltsdk.adapter.base.banner;

/**
 * Load result callbacks for a banner adapter: one failure or one loaded ad.
 */
public interface BannerAdListener {
    void onFail(int code, String message);

    void onAdLoaded(BaseBannerAdapter ad);
}
