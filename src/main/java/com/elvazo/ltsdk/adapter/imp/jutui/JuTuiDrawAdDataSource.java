package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAdData;

/**
 * The material of a TuiA native ad as the draw ad's data source.
 */
public final class JuTuiDrawAdDataSource implements DrawAdDataSource {
    public final JuTuiNativeAdData data;

    public JuTuiDrawAdDataSource(JuTuiNativeAdData data) {
        this.data = data;
    }

    @Override
    public String getImageUrl() {
        return null == data ? "" : data.getImageUrl();
    }

    @Override
    public int getImageWidth() {
        return null == data ? 0 : data.getWidth();
    }

    @Override
    public int getImageHeight() {
        return null == data ? 0 : data.getHeight();
    }

    @Override
    public String getDesc() {
        return null == data ? "" : data.getDesc();
    }

    @Override
    public String getTitle() {
        return null == data ? "" : data.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null == data ? "" : data.getIconUrl();
    }

    @Override
    public int getMaterialType() {
        return 1;
    }

    @Override
    public String getLogoUrl() {
        return null == data ? "" : data.getIconUrl();
    }
}
