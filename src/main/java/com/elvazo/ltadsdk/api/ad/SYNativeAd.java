/*
 * Native ad that gives the app raw parts instead of a finished view: title, description, button
 * text, images, icon, logo and optional video, plus download status and compliance info for
 * app-install ads. The app lays these out itself and then passes its views to
 * registerViewForInteraction so that clicks and shows are tracked.
 */
package com.elvazo.ltadsdk.api.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SYNativeAd extends ClientBiddingAd {
    @NotNull String getTitle();
    @NotNull String getDescription();
    @Nullable SYVideoInfo getCustomVideo();
    @NotNull String getButtonText();
    @Nullable List<SYImage> getImageList();

    void setDownloadListener(@NotNull SYDownloadListener listener);
    @Nullable View getVideoView(@Nullable Context context);

    void setVideoListener(@NotNull AdVideoListener listener);

    int getDownloadStatus();
    int getTemplateType();

    boolean isDownloadApp();
    @Nullable SYAdComplianceInfo getComplianceInfo();

    @Nullable Bitmap getAdLogo();
    @NotNull String getAdIcon();

    /**
     * Binds the app's container and the views that count as clicks. The listener may be null, in
     * which case no click or show events are delivered to the app.
     */
    void registerViewForInteraction(@NotNull ViewGroup container,
                                    @NotNull List<View> clickViews,
                                    @Nullable AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(@NotNull SYNativeAd ad);
        void onAdShow(@NotNull SYNativeAd ad);
    }

    interface AdVideoListener {
        void onVideoStart();
        void onVideoError();
        void onVideoPause();
        void onVideoComplete();
    }
}
