/*
 * Connects an LTAdQYRewardVideo ad to the RewardVideoAdapter contract. init finds an Activity,
 * creates the ad with a RewardVideoEventListener bound to this adapter, and starts loading;
 * showAd, getEcpm and destroy then act on the same rewardVideo field. The ready and destroyed
 * flags are shared state read by isReady, isDestroy and isExpired. init clears both flags and
 * destroy sets destroyed, so after destroy isReady returns false whatever ready holds. Prices come
 * from a preset bid when one is set, otherwise from the ad's own eCPM.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.rewardvideo.LTAdQYRewardVideo;

public final class QyRewardVideoAdapter extends RewardVideoAdapter {

    public LTAdQYRewardVideo rewardVideo;

    public boolean ready = false;
    public boolean destroyed = false;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);

        String networkAdId = slot.getBuilder().getMediaNetworkAdId();
        ready = false;
        destroyed = false;

        // The context is used only when it is an Activity, and the tracker's current Activity is
        // tried next. When neither exists the load fails with code 0 before any ad object is
        // built, so rewardVideo stays null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            handleLoadFail(0, "load 激励视频需传入activity对象");
            return;
        }

        rewardVideo = new LTAdQYRewardVideo(activity, networkAdId, new RewardVideoEventListener(this));
        rewardVideo.loadAD();
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        // Nulling the field after destroy sends getEcpm, getBiddingEcpm and showAd into their null
        // guards, which return 0 or do nothing.
        if (rewardVideo != null) {
            rewardVideo.destroy();
            rewardVideo = null;
        }
    }

    @Override
    public double getEcpm() {
        if (rewardVideo == null) {
            return 0;
        }
        // a bid price of -1 means none has been set
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return rewardVideo.getECPM();
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public boolean isExpired() {
        return destroyed;
    }

    @Override
    public boolean isReady() {
        return ready && !destroyed;
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideo == null) {
            return;
        }
        rewardVideo.showAD();
    }

    @Override
    public double getBiddingEcpm() {
        if (rewardVideo == null) {
            return 0;
        }
        // Takes the larger of the ad's raw eCPM and getEcpm, which may be a preset. A preset of 5
        // against a raw eCPM of 8 yields 8, and a preset of 10 against 8 yields 10.
        return Math.max(rewardVideo.getECPM(), getEcpm());
    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getFloorEcpm() {
        return 0;
    }

    @Override
    public double getMinEcpm() {
        return 0;
    }

    @Override
    public double getMaxEcpm() {
        return 0;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingLoss(double price, String reason) {
    }

    @Override
    public void reportBiddingSuccess(double price, double secondPrice) {
    }

    @Override
    public void setBidToken(String token) {
    }

}
