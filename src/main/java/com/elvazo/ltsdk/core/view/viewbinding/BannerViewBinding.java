package com.elvazo.ltsdk.core.view.viewbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvazo.ltsdk.core.view.RootFrameLayout;

/**
 * The views of the own banner layout (ltmb_ad_banner_view_left2right).
 */
public final class BannerViewBinding {
    public RootFrameLayout root;
    public TextView title;
    public TextView desc;
    public ImageView imageResource;
    public LinearLayout shakeLayout;
    public ImageView shakeImage;
    public TextView downloadBtn;
    public ImageView closeBtn;
}
