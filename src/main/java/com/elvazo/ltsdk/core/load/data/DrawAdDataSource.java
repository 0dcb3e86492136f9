package com.elvazo.ltsdk.core.load.data;

/**
 * The material of a self-rendered draw ad, for the app's own layout.
 */
public interface DrawAdDataSource {
    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    String getImageUrl();

    int getImageWidth();

    int getImageHeight();

    String getDesc();

    String getTitle();

    String getIconUrl();

    int getMaterialType();

    int getVideoDuration();

    int getVideoPlay();

    int getVideoSize();

    boolean getVideoSound();

    String getVideoCoverUrl();

    int getAdType();

    String getLogoUrl();

    String appIcon();

    String appName();

    String appDesc();

    int appSize();

    String appBundle();

    String appPrivacyPolicy();

    String appPermission();

    String appDeveloper();

    String appVersion();
}
