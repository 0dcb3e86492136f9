package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.NativeAdData;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

/**
 * The material of a BLK native ad as the draw ad's data source.
 */
public final class DataSource implements DrawAdDataSource {
    public final NativeAdData data;

    public DataSource(NativeAdData data) {
        this.data = data;
    }

    @Override
    public String getImageUrl() {
        return null == data ? "" : data.getImageUrl();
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
    public String getLogoUrl() {
        return null == data ? "" : data.getIconUrl();
    }
}
