/*
 * Inflates the draw ad layout once, in the constructor, and copies its child views into a
 * DrawViewBinding that other code reads directly, such as BannerVideoController with its video
 * views and mute button. The root is cast to RootFrameLayout, the video view to
 * LTAdMediaPlayerTextureView and the container to FrameLayout, so the layout must declare those
 * types under these ids or construction throws ClassCastException. getDownloadBtn exposes the
 * bound download button to code that works through the AdViewHolder type.
 */
package com.elvazo.ltsdk.core.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.video.LTAdMediaPlayerTextureView;
import com.elvazo.ltsdk.core.view.viewbinding.DrawViewBinding;

public final class DrawViewHolder extends AdViewHolder {
    /**
     * Filled field by field in the constructor; any id the layout lacks leaves its field null,
     * because findViewById returns null.
     */
    public final DrawViewBinding binding;

    public DrawViewHolder(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the tree is not attached to any container here and the XML
        // root's layout params are not applied yet.
        View rootView = inflater.inflate(R.layout.ltmb_ad_draw_view_01, null);
        binding = new DrawViewBinding();
        binding.root = (RootFrameLayout) rootView;
        binding.imageResource = rootView.findViewById(R.id.imageResource);
        binding.videoRootLayout = rootView.findViewById(R.id.videoRootLayout);
        binding.videoView = (LTAdMediaPlayerTextureView)rootView.findViewById(R.id.videoView);
        binding.videoMuteBtn = rootView.findViewById(R.id.videoMuteBtn);
        binding.player = rootView.findViewById(R.id.player);
        binding.videoTheme = rootView.findViewById(R.id.videoTheme);
        binding.closeBtn = rootView.findViewById(R.id.closeBtn);
        binding.logo = rootView.findViewById(R.id.logo);
        binding.title = rootView.findViewById(R.id.title);
        binding.desc = rootView.findViewById(R.id.desc);
        rootView.findViewById(R.id.mark);
        binding.shakeLayout = rootView.findViewById(R.id.shakeLayout);
        binding.shakeImage = rootView.findViewById(R.id.shakeImage);
        binding.appinfo = rootView.findViewById(R.id.appinfo);
        binding.ctName = rootView.findViewById(R.id.ctName);
        binding.ctp1 = rootView.findViewById(R.id.ctp1);
        binding.ctp2 = rootView.findViewById(R.id.ctp2);
        rootView.findViewById(R.id.downloadBtnLayout);
        rootView.findViewById(R.id.progress_layout);
        rootView.findViewById(R.id.progress_horizontal);
        rootView.findViewById(R.id.progress_title);
        binding.downloadBtn = rootView.findViewById(R.id.downloadBtn);
        rootView.findViewById(R.id.progressBtn);
        binding.videoContainer = (FrameLayout)rootView.findViewById(R.id.video_container);
    }

    @Override
    public TextView getDownloadBtn() {
        return binding.downloadBtn;
    }
}
