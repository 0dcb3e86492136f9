package com.elvazo.ltsdk.core.view.viewbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.video.LTAdMediaPlayerTextureView;

/**
 * The views of the own draw (feed) layout (ltmb_ad_draw_view_01).
 */
public final class DrawViewBinding {
    public RootFrameLayout root;
    public ImageView imageResource;
    public RelativeLayout videoRootLayout;
    public LTAdMediaPlayerTextureView videoView;
    public ImageView videoMuteBtn;
    public ImageView player;
    public ImageView videoTheme;
    public ImageView closeBtn;
    public ImageView logo;
    public TextView title;
    public TextView desc;
    public LinearLayout shakeLayout;
    public ImageView shakeImage;
    public LinearLayout appinfo;
    public TextView ctName;
    public TextView ctp1;
    public TextView ctp2;
    public TextView downloadBtn;
    public FrameLayout videoContainer;
}
