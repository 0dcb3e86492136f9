/*
 * Receives VideoPlayer callbacks for a BannerVideoController and updates its playState and the
 * draw holder's views. On start and on error it clears the loading indicator from the video root
 * layout. On start it also hides the cover image after a 200 ms delay, and on completion it hands
 * control back to the player.
 */
package com.elvazo.ltsdk.core.view.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerListener;

public final class BannerVideoListener implements VideoPlayerListener {
    public final BannerVideoController controller;

    public BannerVideoListener(BannerVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onStarted() {
        controller.playState = 2;
        RelativeLayout parent = controller.holder.binding.videoRootLayout;
        if (parent != null) {
            AppInfo.hideLoading(parent);
        }
        View cover = controller.holder.binding.videoTheme;
        if (cover != null) {
            // hideCover re-reads the binding when the delayed task runs and skips a null cover.
            cover.postDelayed(this::hideCover, 200);
        }
    }

    @Override
    public void onError() {
        controller.playState = 4;
        RelativeLayout parent = controller.holder.binding.videoRootLayout;
        if (null != parent) {
            AppInfo.hideLoading(parent);
        }
    }

    public void hideCover() {
        ImageView cover = controller.holder.binding.videoTheme;
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        if (null != controller.player) {
            controller.player.handleComplete();
        }
    }
}
