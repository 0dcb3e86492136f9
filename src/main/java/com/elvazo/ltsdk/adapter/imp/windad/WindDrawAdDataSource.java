package com.elvazo.ltsdk.adapter.imp.windad;

import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.sigmob.windad.natives.WindNativeAdData;

/**
 * The material of a Sigmob native ad as the draw ad's data source.
 */
public final class WindDrawAdDataSource implements DrawAdDataSource {
    public final WindNativeAdData adData;

    public WindDrawAdDataSource(WindNativeAdData adData) {
        this.adData = adData;
    }

    @Override
    public String getDesc() {
        return null == adData ? "" : adData.getDesc();
    }

    @Override
    public String getTitle() {
        return null == adData ? "" : adData.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null == adData ? "" : adData.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return null == adData ? "" : adData.getIconUrl();
    }
}
