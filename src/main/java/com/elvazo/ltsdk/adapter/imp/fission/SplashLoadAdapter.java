/*
 * Collects the splash load result for one FissionSplashAdapter. It stores the first ad in onLoad
 * and reports its price once the material is cached, and errors at either stage go to
 * handleLoadFail.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFission;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionLoadManager;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionSplash;

import java.util.List;

/**
 * 开屏加载回调。
 */
public final class SplashLoadAdapter implements IFissionLoadManager.AsyncSplashLoadListener {
    public final FissionSplashAdapter ad;

    public SplashLoadAdapter(FissionSplashAdapter ad) {
        this.ad = ad;
    }

    @Override
    public void onLoad(List<IFissionSplash> list) {
        if (list == null || list.isEmpty()) {
            // Returning without an error leaves splashAd unset, and onMaterialCached then reports
            // "not ad".
            return;
        }
        ad.splashAd = list.get(0);
    }

    @Override
    public void onMaterialCached() {
        // No cached flag is set here; only splashAd is consulted.
        IFission fissionBase = ad.splashAd;
        if (fissionBase != null) {
            double ecpm = ad.splashAd.getECpm();
            // A price of 0 or less is reported as 0; for example, 1.2 stays 1.2 and -3 becomes 0.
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
