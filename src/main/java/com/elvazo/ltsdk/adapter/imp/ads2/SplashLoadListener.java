/*
 * Receives splash load results. A loaded ad is stored on the adapter, and success is reported with
 * its positive price or 0. A render success attaches SplashInteractionListener2 to the rendered
 * ad. Load errors and later ad errors both go to handleLoadFail with the network's code and
 * message, or code 0 when no error object is given.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.IAd;
import com.elvazo.ltsdk.art.core.ad.splash.ISplashAd;
import com.elvazo.ltsdk.art.core.ad.splash.SplashAdLoadListener;
import com.elvazo.ltsdk.art.core.utils.AdError;

public final class SplashLoadListener implements SplashAdLoadListener {

    public final SplashAdapter adapter;

    public SplashLoadListener(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadSuccess(Object o) {
        ISplashAd ad = (ISplashAd) o;
        if (ad != null) {
            // Stored before handleLoadSuccess so that price and readiness reads made during the
            // report see this ad.
            adapter.ad = ad;
            if (ad.getData() != null) {
                // Zero, negative or absent prices are all reported as 0.
                if (ad.getData().getPrice() > 0) {
                    adapter.handleLoadSuccess(ad.getData().getPrice(), "");
                } else {
                    adapter.handleLoadSuccess(0 , "");
                }
            } else {
                adapter.handleLoadSuccess(0 , "");
            }
        } else {
            adapter.handleLoadFail(0, "ms not ad..");
        }
    }

    @Override
    public void onLoadFail(AdError adError) {
        if (adError != null) {
            adapter.handleLoadFail(adError.getCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - ms - load error");
        }
    }

    @Override
    public void onRenderSuccess(Object o) {
        // Click, close, exposure and skip events are wired only once rendering succeeds; a null
        // object is ignored.
        IAd ad = (ISplashAd) o;
        if (ad == null) return;

        ad.setInteractionListener(new SplashInteractionListener2(this));
    }

    @Override
    public void onAdFail(Object o, AdError adError, int i) {
        // Errors after loading are reported as load failures; the int argument is not passed on.
        ISplashAd ad = (ISplashAd) o;
        if (adError != null) {
            adapter.handleLoadFail(adError.getCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - ms - error");
        }
    }

}
