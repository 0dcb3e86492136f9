package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeFeedsData;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

/**
 * The material of a ShangTui self-render ad as the draw ad's data source.
 */
public final class NativeFeedsDataSource implements DrawAdDataSource {
    public final NativeFeedsData data;

    public NativeFeedsDataSource(NativeFeedsData data) {
        this.data = data;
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
