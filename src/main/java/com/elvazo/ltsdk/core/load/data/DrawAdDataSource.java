package com.elvazo.ltsdk.core.load.data;

/**
 * The material of a self-rendered draw ad, for the app's own layout. What a network's ad does not carry
 * reads as empty.
 */
public interface DrawAdDataSource {
    default String getVideoUrl() {
        return "";
    }

    default int getVideoWidth() {
        return 0;
    }

    default int getVideoHeight() {
        return 0;
    }

    default String getImageUrl() {
        return "";
    }

    default int getImageWidth() {
        return 0;
    }

    default int getImageHeight() {
        return 0;
    }

    default String getDesc() {
        return "";
    }

    default String getTitle() {
        return "";
    }

    default String getIconUrl() {
        return "";
    }

    default int getMaterialType() {
        return 0;
    }

    default int getVideoDuration() {
        return 0;
    }

    default int getVideoPlay() {
        return 0;
    }

    default int getVideoSize() {
        return 0;
    }

    default boolean getVideoSound() {
        return false;
    }

    default String getVideoCoverUrl() {
        return "";
    }

    default int getAdType() {
        return 0;
    }

    default String getLogoUrl() {
        return "";
    }

    default String appIcon() {
        return "";
    }

    default String appName() {
        return "";
    }

    default String appDesc() {
        return "";
    }

    default int appSize() {
        return 0;
    }

    default String appBundle() {
        return "";
    }

    default String appPrivacyPolicy() {
        return "";
    }

    default String appPermission() {
        return "";
    }

    default String appDeveloper() {
        return "";
    }

    default String appVersion() {
        return "";
    }
}
