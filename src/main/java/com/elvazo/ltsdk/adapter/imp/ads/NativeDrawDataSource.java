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
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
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
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return null == nativeAd ? 0 : nativeAd.getCustomVideo() == null ? 0 : nativeAd.getCustomVideo().getVideoDuration();
    }

    @Override
    public int getVideoPlay() {
        return 0;
    }

    @Override
    public int getVideoSize() {
        return 0;
    }

    @Override
    public boolean getVideoSound() {
        return false;
    }

    @Override
    public String getVideoCoverUrl() {
        return "";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        return null == nativeAd ? "" : nativeAd.getAdIcon();
    }

    @Override
    public String appIcon() {
        return "";
    }

    @Override
    public String appName() {
        return "";
    }

    @Override
    public String appDesc() {
        return "";
    }

    @Override
    public int appSize() {
        return 0;
    }

    @Override
    public String appBundle() {
        return "";
    }

    @Override
    public String appPrivacyPolicy() {
        return "";
    }

    @Override
    public String appPermission() {
        return "";
    }

    @Override
    public String appDeveloper() {
        return "";
    }

    @Override
    public String appVersion() {
        return "";
    }
}
