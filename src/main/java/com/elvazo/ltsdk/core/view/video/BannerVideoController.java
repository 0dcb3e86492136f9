/*
 * Wires video playback into a DrawViewHolder for one bid. The constructor runs setupVideo, which
 * shows the cover image, hides the texture view, sets the mute icon and click handler, and
 * attaches a VideoPlayer to the holder's video container. BannerVideoListener writes playState
 * back as the player reports start and error. toggleMute keeps the icon, the muted field and the
 * player core's mute flag in step.
 */
package com.elvazo.ltsdk.core.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.view.holder.DrawViewHolder;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayer;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerCore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BannerVideoController {
    public final Context context;
    public final DrawViewHolder holder;
    public final Bid bid;
    public VideoPlayer player;
    public boolean muted;
    /**
     * Stays 1 until playback starts; the listener sets 2 on start and 4 on error.
     */
    public int playState = 1;

    public BannerVideoController(Context context, DrawViewHolder holder, Bid bid, boolean initialMuted) {
        this.context = context;
        this.holder = holder;
        this.bid = bid;
        this.muted = initialMuted;
        setupVideo();
    }

    public void setupVideo() {
        // With no video URL nothing is wired: the mute button keeps its layout icon and gets no
        // listener, and player stays null.
        if (bid.getVideo() == null || bid.getVideo().getUrl() == null || bid.getVideo().getUrl().isEmpty()) return;

        // 设置静音按钮图标
        holder.binding.videoMuteBtn.setImageResource(muted ? R.mipmap.ltmb_video_mute_off : R.mipmap.ltmb_video_mute_on);

        // 设置静音按钮点击事件
        holder.binding.videoMuteBtn.setOnClickListener(this::toggleMute);

        // 初始隐藏视频视图，显示主题图
        holder.binding.videoView.setVisibility(View.INVISIBLE);
        ImageView cover = holder.binding.videoTheme;
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }

        // 初始化视频播放器
        FrameLayout videoContainer = holder.binding.videoContainer;
        // Without a container no player is created, so toggleMute later only flips the icon and
        // the flag.
        if (null != videoContainer) {
            player = new VideoPlayer(context,
                    bid.getVideo().getUrl(),
                    muted,
                    new BannerVideoListener(this));
            player.core.attach(videoContainer);
        }
    }

    @SensorsDataInstrumented
    public void toggleMute(View view) {
        muted = !muted;
        ImageView muteBtn = holder.binding.videoMuteBtn;
        muteBtn.setImageResource(muted ? R.mipmap.ltmb_video_mute_off : R.mipmap.ltmb_video_mute_on);
        if (player != null) {
            VideoPlayerCore core = player.core;
            // The flag is stored on the core even before a MediaPlayer exists; applyMute runs only
            // once the core holds one.
            core.muted = muted;
            MediaPlayer mediaPlayer = core.mediaPlayer;
            if (mediaPlayer != null) {
                core.applyMute(mediaPlayer);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
