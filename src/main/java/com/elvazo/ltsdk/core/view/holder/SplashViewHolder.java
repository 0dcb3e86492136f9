/*
 * Inflates the full-screen splash layout in the constructor and fills a SplashViewBinding with its
 * image, video, skip, logo, app name, shake and title views. The root and video view are cast to
 * RootFrameLayout and LTAdMediaPlayerTextureView, so the layout must declare those types under
 * these ids or construction throws ClassCastException. getDownloadBtn meets the AdViewHolder
 * contract by returning the minTitle view.
 */
package com.elvazo.ltsdk.core.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.video.LTAdMediaPlayerTextureView;
import com.elvazo.ltsdk.core.view.viewbinding.SplashViewBinding;

public final class SplashViewHolder extends AdViewHolder {
    public final SplashViewBinding binding;
    public SplashViewHolder(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the tree is detached here and the XML root's layout params
        // are not applied yet.
        View rootView = inflater.inflate(R.layout.ltmb_ad_splash_view_full, null);
        binding = new SplashViewBinding();
        binding.root = (RootFrameLayout) rootView;
        binding.imageResource = rootView.findViewById(R.id.imageResource);
        binding.videoRootLayout = rootView.findViewById(R.id.videoRootLayout);
        binding.videoView = (LTAdMediaPlayerTextureView) rootView.findViewById(R.id.videoView);
        binding.videoMuteBtn = rootView.findViewById(R.id.videoMuteBtn);
        binding.player = rootView.findViewById(R.id.player);
        binding.videoTheme = rootView.findViewById(R.id.videoTheme);
        binding.skipBtnLayout = rootView.findViewById(R.id.skipBtnLayout);
        binding.skipSecond = rootView.findViewById(R.id.skipSecond);
        rootView.findViewById(R.id.skipText);
        binding.logo = rootView.findViewById(R.id.logo);
        binding.appname = rootView.findViewById(R.id.appname);
        rootView.findViewById(R.id.mark);
        binding.shakeImage = rootView.findViewById(R.id.shakeImage);
        binding.minTitle = rootView.findViewById(R.id.minTitle);
        binding.bigTitle = rootView.findViewById(R.id.bigTitle);
        rootView.findViewById(R.id.downloadBtnLayout);
        rootView.findViewById(R.id.progress_layout);
        rootView.findViewById(R.id.progress_horizontal);
        rootView.findViewById(R.id.progress_title);
        rootView.findViewById(R.id.progressBtn);
    }

    @Override
    public TextView getDownloadBtn() {
        // The constructor binds no separate download button, so callers that reach the download
        // button through AdViewHolder receive the minTitle TextView.
        return binding.minTitle;
    }
}
