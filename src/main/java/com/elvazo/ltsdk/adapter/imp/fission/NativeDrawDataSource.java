package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

/**
 * The material of a FeiSuo native ad as the draw ad's data source.
 */
public final class NativeDrawDataSource implements DrawAdDataSource {
    public final IFissionNative nativeAd;

    public NativeDrawDataSource(IFissionNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getImageUrl() {
        return null == nativeAd ? "" : nativeAd.getImageUrl();
    }

    @Override
    public String getDesc() {
        return null == nativeAd ? "" : nativeAd.getDesc();
    }

    @Override
    public String getTitle() {
        return null == nativeAd ? "" : nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null == nativeAd ? "" : nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return null == nativeAd ? "" : nativeAd.getIconUrl();
    }
}
