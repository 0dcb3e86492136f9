package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.SYNativeAd;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

/**
 * The material of an SY native ad as the draw ad's data source.
 */
public final class NativeDrawDataSource implements DrawAdDataSource {
    public final SYNativeAd nativeAd;

    public NativeDrawDataSource(SYNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getVideoUrl() {
        return null == nativeAd ? "" : nativeAd.getCustomVideo() == null ? "" : nativeAd.getCustomVideo().getVideoUrl();
    }

    @Override
    public String getImageUrl() {
        return null == nativeAd ? "" : nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty() ? "" : nativeAd.getImageList().get(0).getUrl();
    }

    @Override
    public int getImageWidth() {
        return null == nativeAd ? 0 : nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty() ? 0 : nativeAd.getImageList().get(0).getWidth();
    }

    @Override
    public int getImageHeight() {
        return null == nativeAd ? 0 : nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty() ? 0 : nativeAd.getImageList().get(0).getHeight();
    }

    @Override
    public String getDesc() {
        return null == nativeAd ? "" : nativeAd.getDescription();
    }

    @Override
    public String getTitle() {
        return null == nativeAd ? "" : nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null == nativeAd ? "" : nativeAd.getAdIcon();
    }

    @Override
    public int getVideoDuration() {
        return null == nativeAd ? 0 : nativeAd.getCustomVideo() == null ? 0 : nativeAd.getCustomVideo().getVideoDuration();
    }

    @Override
    public String getLogoUrl() {
        return null == nativeAd ? "" : nativeAd.getAdIcon();
    }
}
