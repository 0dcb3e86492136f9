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
        return null == nativeAd ? "" : nativeAd.getImageUrl();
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
        return null == nativeAd ? "" : nativeAd.getIconUrl();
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
