/*
 * Runs a WindRewardVideoAd for the RewardVideoAdapter contract. init builds a request from the
 * slot's network ad id with no extra options, attaches a SigmobRewardVideoListener and loads, and
 * each other method works on the same rewardVideo field. Readiness, destruction and expiry follow
 * the ad's isReady, with a null ad counting as destroyed and expired. Prices come from a preset
 * bid when set, otherwise from the parsed eCPM string. The default, floor, min and max prices all
 * return the EcpmDefaults value.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;

public final class SigmobRewardVideoAdapter extends RewardVideoAdapter {
    public WindRewardVideoAd rewardVideo;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        WindRewardAdRequest wr = new WindRewardAdRequest(slot.getBuilder().getMediaNetworkAdId(),"",null);

        rewardVideo = new WindRewardVideoAd(wr);
        rewardVideo.setWindRewardVideoAdListener(new SigmobRewardVideoListener(this));
        rewardVideo.loadAd();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        // destroy leaves the field set, so isReady and the price methods keep querying the
        // destroyed ad.
        if (rewardVideo != null) {
            rewardVideo.destroy();
        }
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // The preset is checked before the ad is touched, so a preset price is returned even while
        // rewardVideo is null. Any exception that follows, such as a null ad or an unparsable
        // eCPM, is printed and yields 0.
        try {
            // a bid price of -1 means none has been set
            if (adapter != null && adapter.getPresetEcpm() != -1) {
                return adapter.getPresetEcpm();
            }
            return rewardVideo.getEcpm() == null ? 0 : Double.parseDouble(rewardVideo.getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        return rewardVideo == null || !rewardVideo.isReady();
    }

    @Override
    public boolean isExpired() {
        return rewardVideo == null || !rewardVideo.isReady();
    }

    @Override
    public boolean isReady() {
        return rewardVideo != null && rewardVideo.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // show is called directly on rewardVideo, so this relies on init having created the ad;
        // the activity argument is unused, and the scene options are passed along with show.
        HashMap<String, Object> options = new HashMap<>();
        options.put("scene_id","test");
        options.put("scene_desc","test");
        rewardVideo.show(options);
    }

    @Override
    public double getBiddingEcpm() {
        try {
            // A null eCPM gives 0. Otherwise the larger of the parsed value and getEcpm is
            // returned, e.g. a parsed 9 against a preset 11 gives 11. A parse failure is printed
            // and yields 0.
            return rewardVideo.getEcpm() == null ? 0 :
                    Math.max(Double.parseDouble(rewardVideo.getEcpm()), getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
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
