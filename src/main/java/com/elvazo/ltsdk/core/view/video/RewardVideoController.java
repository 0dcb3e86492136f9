/*
 * Drives video playback for a RewardViewHolder. The constructor runs setupVideo, which sets the
 * mute icon, binds the mute layout to toggleMute and attaches a VideoPlayer to the video view's
 * parent. RewardVideoListener sets playState to 2 on start and 4 on error or completion, calling
 * loadCover on completion. resume shows a loading indicator and resumes playback unless playState
 * is 4. release frees the player core, drops the reference and then calls loadCover.
 */
package com.elvazo.ltsdk.core.view.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.view.holder.RewardViewHolder;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayer;
import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerCore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RewardVideoController {
    public final Context context;
    public final RewardViewHolder holder;
    public final Bid bid;
    public VideoPlayer player;
    public boolean muted;
    /**
     * Stays 1 until the listener reports start (2) or error or completion (4); resume reads it.
     */
    public int playState = 1;

    public RewardVideoController(Activity context, RewardViewHolder holder, Bid bid, boolean initialMuted) {
        this.context = context;
        this.holder = holder;
        this.bid = bid;
        this.muted = initialMuted;
        setupVideo();
    }

    @SensorsDataInstrumented
    public void toggleMute(View view) {
        muted = !muted;
        (holder.layoutVariant == 1 ? holder.binding.videoMuteBtn : holder.binding.videoMuteBtn)
                .setImageResource(muted ? R.mipmap.ltmb_reward_video_mute_off : R.mipmap.ltmb_reward_video_mute_on);
        if (player != null) {
            VideoPlayerCore core = player.core;
            core.muted = muted;
            MediaPlayer mediaPlayer = core.mediaPlayer;
            if (mediaPlayer != null) {
                core.applyMute(mediaPlayer);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Takes the first image source that exists, in this order: the video cover URL, then the first
     * image-list entry's URL, then the video URL itself. It loads that source with Glide into the
     * view returned by getCloseBtn. With no bid or no source nothing is loaded, but both views are
     * still made visible.
     */
    public void loadCover() {
        if (bid != null && bid.getVideo() != null && bid.getVideo().getCoverImgUrl() != null) {
            Glide.with(context).load(bid.getVideo().getCoverImgUrl()).into(holder.getCloseBtn());
        } else if (bid != null && bid.getImageList() != null && !bid.getImageList().isEmpty() && bid.getImageList().get(0).getUrl() != null) {
            Glide.with(context).load(bid.getImageList().get(0).getUrl()).into(holder.getCloseBtn());
        } else if (bid != null && bid.getVideo() != null && bid.getVideo().getUrl() != null) {
            Glide.with(context).load(bid.getVideo().getUrl()).into(holder.getCloseBtn());
        }
        holder.getCloseBtn().clearAnimation();
        holder.getCloseBtn().setVisibility(View.VISIBLE);
        holder.getCoverImage().setVisibility(View.VISIBLE);
    }

    public void setupVideo() {
        // With no video URL, player stays null, so resume and release skip the player and
        // toggleMute only changes the icon and the flag.
        if (bid.getVideo() == null || bid.getVideo().getUrl() == null || bid.getVideo().getUrl().isEmpty()) return;

        // 设置静音按钮图标
        (holder.layoutVariant == 1 ? holder.binding.videoMuteBtn : holder.binding.videoMuteBtn).setImageResource(
                muted ? R.mipmap.ltmb_reward_video_mute_off : R.mipmap.ltmb_reward_video_mute_on
        );

        // 设置点击事件
        (holder.layoutVariant == 1 ? holder.binding.videoMuteLayout : holder.binding.videoMuteLayout)
                .setOnClickListener(this::toggleMute);

        // 获取视频视图的父容器
        ViewGroup parent = (holder.layoutVariant == 1 ? holder.binding.videoView : holder.binding.videoView).getParent() instanceof ViewGroup
                ? ((ViewGroup) (holder.layoutVariant == 1 ? holder.binding.videoView : holder.binding.videoView).getParent()) : null;
        // If videoView has no parent, nothing below runs and no player is created.
        if (parent != null) {
            (holder.layoutVariant == 1 ? holder.binding.videoView : holder.binding.videoView).setVisibility(View.INVISIBLE);
            // Before playback the getCloseBtn view is shown and the cover image kept invisible;
            // RewardVideoListener hides the former shortly after start.
            if (holder.getCloseBtn() != null) {
                holder.getCloseBtn().setVisibility(View.VISIBLE);
            }
            if (holder.getCoverImage() != null) {
                holder.getCoverImage().setVisibility(View.INVISIBLE);
            }
            // 创建播放器
            player = new VideoPlayer(context,
                    bid.getVideo().getUrl(),
                    muted,
                    new RewardVideoListener(this));

            player.core.attach(parent);
        }
    }

    public void resume() {
        // Once playState is 4, after an error or completion, resume shows no indicator and does
        // not touch the player.
        if (playState != 4) {
            if (holder != null && holder.getCloseBtn() != null && holder.getCloseBtn().getParent() instanceof ViewGroup) {
                AppInfo.showLoading(context, (ViewGroup) holder.getCloseBtn().getParent());
            }
            if (player != null) {
                player.core.playback.resume();
            }
        }
    }

    public void release() {
        // Any exception from releasing or from loadCover is caught and printed, so release never
        // throws to its caller; player is set to null only after release returns normally.
        try {
            if (player != null) {
                player.core.release();
                player = null;
            }
            loadCover();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
