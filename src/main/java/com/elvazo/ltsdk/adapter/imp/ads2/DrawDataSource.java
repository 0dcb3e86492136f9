/*
 * Exposes the loaded ad's creative fields to the draw ad pipeline. Every getter reads owner.adData
 * at call time instead of caching it. Each getter that reads the ad returns "" or 0 while no ad is
 * loaded, and some fields are constant for this source.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.recycler.RecyclerAdData;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;

public final class DrawDataSource implements DrawAdDataSource {
    /**
     * Shared with the adapter, so every getter sees whichever ad FeedLoadListener stored last.
     */
    public final DrawAdapter owner;

    public DrawDataSource(DrawAdapter drawAdapter) {
        this.owner = drawAdapter;
    }

    @Override
    public final String getVideoUrl() {
        return null == owner.adData ? "" : owner.adData.getVideoUrl();
    }

    /**
     * Video and image dimensions both come from the ad's single width and height.
     */
    @Override
    public final int getVideoWidth() {
        return null == owner.adData ? 0 : owner.adData.getWidth();
    }

    @Override
    public final int getVideoHeight() {
        return null == owner.adData ? 0 : owner.adData.getHeight();
    }

    @Override
    public final String getImageUrl() {
        // Returns the first image URL only. It returns "" when there is no ad, no array or an
        // empty array.
        return null == owner.adData || null == owner.adData.getImgUrls() || owner.adData.getImgUrls().length <= 0 ? "" : owner.adData.getImgUrls()[0];
    }

    @Override
    public final int getImageWidth() {
        return null == owner.adData ? 0 : owner.adData.getWidth();
    }

    @Override
    public final int getImageHeight() {
        return null == owner.adData ? 0 : owner.adData.getHeight();
    }

    @Override
    public final String getDesc() {
        return null == owner.adData ? "" : owner.adData.getDesc();
    }

    @Override
    public final String getTitle() {
        return null == owner.adData ? "" : owner.adData.getTitle();
    }

    @Override
    public final String getIconUrl() {
        return null == owner.adData ? "" : owner.adData.getIconUrl();
    }

    /**
     * A constant 2 whatever the ad is.
     */
    @Override
    public final int getMaterialType() {
        return 2;
    }

    @Override
    public final int getVideoDuration() {
        // The duration is narrowed to int by a cast, so any fractional part is dropped; for
        // example, 15.9 would become 15.
        return null == owner.adData ? 0 : (int ) owner.adData.getDuration();
    }

    /**
     * Play count, video size and sound are not supplied by this source and are fixed at 0, 0 and
     * false.
     */
    @Override
    public final int getVideoPlay() {
        return 0;
    }

    @Override
    public final int getVideoSize() {
        return 0;
    }

    @Override
    public final boolean getVideoSound() {
        return false;
    }

    @Override
    public final String getVideoCoverUrl() {
        return null == owner.adData ? "" : owner.adData.getVideoCover();
    }

    /**
     * An interaction type of 1 maps to ad type 1. Any other type, or no ad at all, maps to 2.
     */
    @Override
    public final int getAdType() {
        return null != owner.adData && owner.adData.getInteractionType() == 1 ? 1 : 2;
    }

    /**
     * The logo and the app icon both reuse the ad's icon URL.
     */
    @Override
    public final String getLogoUrl() {
        return null == owner.adData ? "" : owner.adData.getIconUrl();
    }

    @Override
    public final String appIcon() {
        return null == owner.adData ? "" : owner.adData.getIconUrl();
    }

    @Override
    public final String appName() {
        return null == owner.adData ? "" : owner.adData.getAppName();
    }

    /**
     * App description and size are fixed at "" and 0.
     */
    @Override
    public final String appDesc() {
        return "";
    }

    @Override
    public final int appSize() {
        return 0;
    }

    @Override
    public final String appBundle() {
        return null == owner.adData ? "" : owner.adData.getPackageName();
    }

    @Override
    public final String appPrivacyPolicy() {
        return null == owner.adData ? "" : owner.adData.getPrivacyAgreement();
    }

    @Override
    public final String appPermission() {
        return null == owner.adData ? "" : owner.adData.getAppPremissionUrl();
    }

    @Override
    public final String appDeveloper() {
        return null == owner.adData ? "" : owner.adData.getDeveloper();
    }

    @Override
    public final String appVersion() {
        return null == owner.adData ? "" : owner.adData.getAppVersion();
    }

}
