/*
 * Collects the reward video load result for one FissionRewardVideoAd. It stores the ad in onLoad
 * and reports success through handleLoadSuccess once the material is cached.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFission;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionLoadManager;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionRewardVideo;

import java.util.List;

/**
 * 激励视频加载回调。
 */
public final class RewardVideoLoadAdapter implements IFissionLoadManager.RewardVideoLoadListener {
    public final FissionRewardVideoAd ad;

    public RewardVideoLoadAdapter(FissionRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void onLoad(List<IFissionRewardVideo> list) {
        // An empty list is ignored here; the missing ad is reported as a failure when
        // onMaterialCached runs.
        if (list != null && !list.isEmpty()) {
            ad.rewardAd = list.get(0);
        }
    }

    @Override
    public void onMaterialCached() {
        // The flag is set before the null check, but FissionRewardVideoAd.isReady also needs
        // rewardAd, so a missing ad never reads as ready.
        ad.cached = true;
        IFission fissionBase = ad.rewardAd;
        if (fissionBase != null) {
            double ecpm = ad.rewardAd.getECpm();
            // A price above 0 is passed through and anything else becomes 0; for example, 4.5
            // stays 4.5 and -1 becomes 0.
            if (ecpm > 0) {
                ad.handleLoadSuccess(ecpm, "");
            } else {
                ad.handleLoadSuccess(0, "");
            }
        } else {
            ad.handleLoadFail(0, "not ad");
        }
    }

    @Override
    public void onError(int code, String msg) {
        ad.handleLoadFail(code, msg);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        ad.handleLoadFail(code, msg);
    }
}
