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
    public String getVideoUrl() {
        return "";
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
        return null == data ? "" : data.getMainImageUrl();
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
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
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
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
        return null == data ? "" : data.getIconImageUrl();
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
