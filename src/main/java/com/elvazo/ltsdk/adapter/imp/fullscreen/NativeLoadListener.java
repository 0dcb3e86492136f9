/*
 * Receives the result of a native ad load for TakuLoaderK. It stores the loaded ad on the adapter
 * and reports its eCPM in RMB cents as a bid, or reports a load failure with a numeric code and a
 * message.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeLoadListener;

public final class NativeLoadListener implements LMBNativeLoadListener {
    public final TakuLoaderK nativeAdapter;

    public NativeLoadListener(TakuLoaderK nativeAdapter) {
        this.nativeAdapter = nativeAdapter;
    }


    @Override
    public void onAdLoadFail(AdError adError) {
        if (adError != null) {
            try {
                // A code that does not parse as an int, such as "E01", is reported as 0 with the
                // same message.
                nativeAdapter.handleLoadFail(Integer.parseInt(adError.getCode()), adError.getErrorInfo());
            } catch (Exception e) {
                nativeAdapter.handleLoadFail(0, adError.getErrorInfo());
            }
        } else {
            // With no error object, a fixed native message is sent so the adapter still learns of
            // the failure.
            nativeAdapter.handleLoadFail(0, "native ad load fail");
        }
    }

    @Override
    public void onAdLoaded(LMBNativeAd lmbNativeAd) {
        // Stored before the checks, even when null, because the adapter's show, readiness, express
        // and price methods all read this field.
        nativeAdapter.nativeAdData = lmbNativeAd;
        if (nativeAdapter.nativeAdData != null && nativeAdapter.nativeAdData.getLMBAd() != null && nativeAdapter.nativeAdData.getLMBAd().getEcpmInfo() != null && nativeAdapter.nativeAdData.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT) > 0) {
            nativeAdapter.handleBidResult(nativeAdapter.nativeAdData.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT), "");
        } else {
            nativeAdapter.handleBidResult(0, "");
        }
    }

}
