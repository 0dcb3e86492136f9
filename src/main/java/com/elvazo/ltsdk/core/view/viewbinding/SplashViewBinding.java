package com.elvazo.ltsdk.core.view.viewbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.video.LTAdMediaPlayerTextureView;

/**
 * The views of the own full-screen splash layout (ltmb_ad_splash_view_full).
 */
public final class SplashViewBinding {
    public RootFrameLayout root;
    public ImageView imageResource;
    public FrameLayout videoRootLayout;
    public LTAdMediaPlayerTextureView videoView;
    public ImageView videoMuteBtn;
    public ImageView player;
    public ImageView videoTheme;
    public LinearLayout skipBtnLayout;
    public TextView skipSecond;
    public ImageView logo;
    public TextView appname;
    public ImageView shakeImage;
    public TextView minTitle;
    public TextView bigTitle;
}
