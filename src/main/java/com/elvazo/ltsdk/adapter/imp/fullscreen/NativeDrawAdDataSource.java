package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeAd;

/**
 * The material of a Taku native ad as the draw ad's data source.
 */
public final class NativeDrawAdDataSource implements DrawAdDataSource {
    public final LMBNativeAd data;

    public NativeDrawAdDataSource(LMBNativeAd data) {
        this.data = data;
    }

    @Override
    public String getImageUrl() {
        return null == data ? "" : data.getMainImageUrl();
    }

    @Override
    public String getDesc() {
        return null == data ? "" : data.getDescriptionText();
    }

    @Override
    public String getTitle() {
        return null == data ? "" : data.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null == data ? "" : data.getIconImageUrl();
    }

    @Override
    public String getLogoUrl() {
        return null == data ? "" : data.getIconImageUrl();
    }
}
