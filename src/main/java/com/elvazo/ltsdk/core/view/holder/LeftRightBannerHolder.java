/*
 * Inflates the left-to-right banner layout in the constructor and fills a BannerViewBinding with
 * its title, description, image, shake, close and download views; getDownloadBtn then exposes the
 * download button through the AdViewHolder type. The root must be a RootFrameLayout, or the cast
 * throws ClassCastException.
 */
package com.elvazo.ltsdk.core.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.view.RootFrameLayout;
import com.elvazo.ltsdk.core.view.viewbinding.BannerViewBinding;

public final class LeftRightBannerHolder extends AdViewHolder {
    /**
     * Set once in the constructor; fields stay null for any id the inflated layout does not
     * contain.
     */
    public final BannerViewBinding binding;

    public LeftRightBannerHolder(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // No parent is passed, so the inflated tree stays detached from any container here.
        View rootView = inflater.inflate(R.layout.ltmb_ad_banner_view_left2right, null);
        binding = new BannerViewBinding();
        binding.root = (RootFrameLayout) rootView;
        binding.title = (TextView) rootView.findViewById(R.id.title);
        binding.desc = rootView.findViewById(R.id.desc);
        binding.imageResource = rootView.findViewById(R.id.imageResource);
        rootView.findViewById(R.id.mark);
        binding.shakeLayout = rootView.findViewById(R.id.shakeLayout);
        binding.shakeImage = rootView.findViewById(R.id.shakeImage);
        rootView.findViewById(R.id.downloadBtnLayout);
        binding.downloadBtn = rootView.findViewById(R.id.downloadBtn);
        binding.closeBtn = rootView.findViewById(R.id.closeBtn);
        rootView.findViewById(R.id.progress_layout);
        rootView.findViewById(R.id.progress_title);
        rootView.findViewById(R.id.progressBtn);
        rootView.findViewById(R.id.progress_horizontal);
    }

    @Override
    public TextView getDownloadBtn() {
        return binding.downloadBtn;
    }
}
