package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeRenderData;

/**
 * The material of a QingYun self-render ad as the draw ad's data source.
 */
public final class NativeDrawDataSource implements DrawAdDataSource {
    public final LTAdQYNativeRenderData data;

    public NativeDrawDataSource(LTAdQYNativeRenderData data) {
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
