/*
 * Creates a VideoPlayer for a bid's video URL and attaches it to the parent of a FeedItemView's
 * video view, with the mute button bound to toggleMute. The constructor calls
 * bid.getVideo().getUrl() with no null check, so the bid must carry a video. FeedVideoListener
 * updates playState from player callbacks. An AdData global-layout listener is registered on the
 * container before the player is attached.
 */
package com.elvazo.ltsdk.core.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.view.FeedItemView;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayer;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerCore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FeedVideoController {
    public final FeedItemView feedView;
    /**
     * Final and created before setupVideo runs, so toggleMute can reach player.core without a null
     * check.
     */
    public final VideoPlayer player;
    public boolean muted;
    public int playState = 1;

    public FeedVideoController(Context context, FeedItemView feedView, Bid bid, boolean initialMuted) {
        this.feedView = feedView;
        this.muted = initialMuted;

        // 初始化播放器
        this.player = new VideoPlayer(
                context,
                bid.getVideo().getUrl(),
                initialMuted,
                new FeedVideoListener(this, feedView)
        );

        setupVideo();
    }

    public void setupVideo() {
        // 设置静音按钮初始状态
        feedView.videoMuteBtn.setImageResource(muted ? R.mipmap.ltmb_video_mute_off : R.mipmap.ltmb_video_mute_on);

        // 配置视频容器
        feedView.videoView.setVisibility(View.INVISIBLE);
        // The container is whatever ViewGroup holds videoView; if the view has no parent, no
        // layout listener is added and the player is never attached.
        ViewGroup container = feedView.videoView.getParent() instanceof ViewGroup ?
                (ViewGroup) feedView.videoView.getParent() : null;
        if (container != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new AdData(this, container)
            );

            player.core.attach(container);
        }

        // 设置静音按钮点击监听
        feedView.videoMuteBtn.setOnClickListener(this::toggleMute);
    }

    @SensorsDataInstrumented
    public void toggleMute(View view) {
        muted = !muted;
        feedView.videoMuteBtn.setImageResource(muted ? R.mipmap.ltmb_video_mute_off : R.mipmap.ltmb_video_mute_on);
        VideoPlayerCore core = player.core;
        core.muted = muted;
        MediaPlayer mediaPlayer = core.mediaPlayer;
        if (mediaPlayer != null) {
            core.applyMute(mediaPlayer);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Applies the height only when the view already has layout params and its current height
     * differs; null views and heights of 0 or less are ignored, so setting 300 on a view already
     * at 300 triggers no relayout.
     */
    public static void setViewHeight(FeedVideoController controller, View view, int height) {
        if (view == null || height <= 0) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
