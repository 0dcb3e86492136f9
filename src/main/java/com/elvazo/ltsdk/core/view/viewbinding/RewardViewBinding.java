package com.elvazo.ltsdk.core.view.viewbinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.video.LTAdMediaPlayerTextureView;

/**
 * The views of the own reward video layout (ltmb_ad_reward_view).
 */
public final class RewardViewBinding {
    public RootFrameLayout root;
    public ImageView coverImage;
    public RelativeLayout videoRootLayout;
    public LTAdMediaPlayerTextureView videoView;
    public ImageView videoTheme;
    public FrameLayout videoMuteLayout;
    public ImageView videoMuteBtn;
    public ImageView closeBtn;
    public TextView title;
    public TextView downloadBtn;

    public RewardViewBinding inflate(LayoutInflater inflater) {
        root = (RootFrameLayout) inflater.inflate(R.layout.ltmb_ad_reward_view, null);
        coverImage = root.findViewById(R.id.coverImage);
        videoRootLayout = root.findViewById(R.id.videoRootLayout);
        videoView = root.findViewById(R.id.videoView);
        videoTheme = root.findViewById(R.id.videoTheme);
        videoMuteLayout = root.findViewById(R.id.videoMuteLayout);
        videoMuteBtn = root.findViewById(R.id.videoMuteBtn);
        closeBtn = root.findViewById(R.id.closeBtn);
        title = root.findViewById(R.id.title);
        downloadBtn = root.findViewById(R.id.downloadBtn);
        return this;
    }
}
