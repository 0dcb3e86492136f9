/*
 * Picks a layout variant number at random when constructed and inflates a RewardViewBinding.
 * Getters for the download button, cover image and close button branch on that variant.
 */
package com.elvazo.ltsdk.core.view.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import com.elvazo.ltsdk.core.view.viewbinding.RewardViewBinding;

public final class RewardViewHolder extends AdViewHolder {
    /**
     * Uniform in 1 to 3: nextInt(3) yields 0, 1 or 2 before the +1. RewardVideoController compares
     * it with 1 to choose a view.
     */
    public final int layoutVariant;
    public final RewardViewBinding binding;

    public RewardViewHolder(Activity context) {
        Random random = new Random();
        layoutVariant = random.nextInt(3) + 1;

        if (layoutVariant == 1) {
            binding = new RewardViewBinding().inflate(LayoutInflater.from(context));
        } else {
            binding = new RewardViewBinding().inflate(LayoutInflater.from(context));
        }
    }

    @Override
    public TextView getDownloadBtn() {
        // Both branches read the same binding field, so the result does not depend on
        // layoutVariant.
        if (this.layoutVariant == 1) {
            return this.binding.downloadBtn;
        } else {
            return this.binding.downloadBtn;
        }
    }

    public ImageView getCoverImage() {
        if (this.layoutVariant == 1) {
            return this.binding.coverImage;
        } else {
            return this.binding.coverImage;
        }
    }

    public ImageView getCloseBtn() {
        if (this.layoutVariant == 1) {
            return this.binding.closeBtn;
        } else {
            return this.binding.closeBtn;
        }
    }
}
