/*
 * Turns VideoPlayer callbacks into RewardVideoController state. Start sets playState to 2, clears
 * the loading indicator from the parent of the holder's getCloseBtn view and hides that view after
 * 200 ms. Error sets 4 and clears the indicator. Completion sets 4 and loads the still image
 * through loadCover.
 */
package com.elvazo.ltsdk.core.view.video;

import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.view.video.v2.VideoPlayerListener;

public final class RewardVideoListener implements VideoPlayerListener {
    public final RewardVideoController controller;

    public RewardVideoListener(RewardVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onStarted() {
        controller.playState = 2;
        if (controller.holder.getCloseBtn() != null && controller.holder.getCloseBtn().getParent() instanceof ViewGroup) {
            AppInfo.hideLoading((ViewGroup) controller.holder.getCloseBtn().getParent());
        }
        if (controller.holder.getCloseBtn() != null) {
            controller.holder.getCloseBtn().postDelayed(() -> {
                // Re-reads the view through the holder when the delayed task runs, instead of
                // keeping the earlier reference.
                if (controller.holder.getCloseBtn() != null) {
                    controller.holder.getCloseBtn().setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
    }

    @Override
    public void onError() {
        controller.playState = 4;
        if (controller.holder.getCloseBtn() != null && controller.holder.getCloseBtn().getParent() instanceof ViewGroup) {
            AppInfo.hideLoading((ViewGroup) controller.holder.getCloseBtn().getParent());
        }
    }

    @Override
    public void onComplete() {
        controller.playState = 4;
        controller.loadCover();
    }
}
