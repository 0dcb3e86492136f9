/*
 * Relays VideoPlayer callbacks for a FeedVideoController to a FeedItemView. Start sets playState
 * to 2, clears the loading indicator from the cover image's parent and hides the cover 200 ms
 * later. Error clears the indicator only, and completion hands control back to the player. Each
 * view access checks feedView and videoTheme for null first.
 */
package com.elvazo.ltsdk.core.view.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvazo.ltsdk.core.view.FeedItemView;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerListener;

public final class FeedVideoListener implements VideoPlayerListener {
    public final FeedVideoController controller;
    public final FeedItemView feedView;

    public FeedVideoListener(FeedVideoController controller, FeedItemView feedView) {
        this.controller = controller;
        this.feedView = feedView;
    }

    @Override
    public void onStarted() {
        controller.playState = 2;

        if (null != feedView) {
            ViewGroup parent = feedView.videoTheme == null ? null : (feedView.videoTheme.getParent() instanceof ViewGroup ? ((ViewGroup)feedView.videoTheme.getParent()) : null);
            if (parent != null) {
                AppInfo.hideLoading(parent);
            }
        }
        // 延迟隐藏背景图
        if (feedView != null) {
            ImageView previewImage = feedView.videoTheme;
            if (previewImage != null) {
                // The delayed task checks videoTheme again when it runs, because the field may be
                // null by then.
                previewImage.postDelayed(() -> {
                    if (null != feedView && null != feedView.videoTheme) {
                        feedView.videoTheme.setVisibility(View.GONE);
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onError() {
        // playState is not changed on error here, so it keeps its earlier value.
        if (null != feedView) {
            ViewGroup parent = feedView.videoTheme == null ? null : (feedView.videoTheme.getParent() instanceof ViewGroup ? ((ViewGroup)feedView.videoTheme.getParent()) : null);
            if (parent != null) {
                AppInfo.hideLoading(parent);
            }
        }
    }

    @Override
    public void onComplete() {
        controller.player.handleComplete();
    }
}
