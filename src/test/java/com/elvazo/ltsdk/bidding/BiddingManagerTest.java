package com.elvazo.ltsdk.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.imp.blk.BlkSplashAdapter;
import com.elvazo.ltsdk.adapter.imp.fission.FissionRewardVideoAd;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoEventListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoLoadListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTRewardVideoAd;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.core.load.splash.LTSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInAds;

@RunWith(RobolectricTestRunner.class)
public class BiddingManagerTest extends MediationTestBase {
    private final List<String> events = new ArrayList<>();
    private Object loaded;

    private final LTAdSplashLoadListener splashLoad = new LTAdSplashLoadListener() {
        @Override
        public void onAdLoadFailed(int code, String message) {
            events.add("fail:" + message);
        }

        @Override
        public void onLoaded(LTSplashAd ad) {
            loaded = ad;
        }
    };

    @Test
    public void splashGoesToTheHigherPriceAndShows() {
        server.site(APP_ID, "splash-1", 3000)
                .concat("CSJ", "csj-1", "csj-app", "", 2.3)
                .concat("BLK", "blk-1", "blk-app", "blk-secret", -1);
        StandInAds.fill("csj-1", 0);
        StandInAds.fill("blk-1", 2.8);
        initSdk();
        LTAdSdk.getInstance().getLTAdSplashLoader(slot("splash-1"), splashLoad);
        await(() -> loaded != null);
        LTSplashAd ad = (LTSplashAd) loaded;
        assertTrue(ad instanceof BlkSplashAdapter);
        ad.setLTAdEventListener(new LTAdSplashEventListener() {
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onClosed() { events.add("close"); }
            @Override public void onAdSkip() { events.add("skip"); }
        });
        ad.showAd(container);
        await(() -> events.contains("show"));
        container.findViewWithTag(StandInAds.TAG_AD).performClick();
        await(() -> events.contains("click") && reported("event=click&adId=splash-1&channel=blk"));
        assertTrue(reported("event=win&adId=splash-1&channel=blk"));
        assertTrue(reported("event=show&adId=splash-1&channel=blk"));
    }

    @Test
    public void rewardGoesToTheHigherPriceAndRewards() {
        server.site(APP_ID, "reward-1", 3000)
                .concat("SIGMOB", "sig-r", "sig-app", "sig-key", -1)
                .concat("FEISUO", "fis-r", "fis-app", "", -1);
        StandInAds.fill("sig-r", 5);
        StandInAds.fill("fis-r", 7);
        initSdk();
        LTAdSdk.getInstance().getLTAdRewardVideoLoader(slot("reward-1"), new LTAdRewardVideoLoadListener() {
            @Override public void onAdLoadFailed(int code, String message) { events.add("fail"); }
            @Override public void onLoaded(LTRewardVideoAd ad) { loaded = ad; }
        });
        await(() -> loaded != null);
        LTRewardVideoAd ad = (LTRewardVideoAd) loaded;
        assertTrue(ad instanceof FissionRewardVideoAd);
        ad.setLTAdEventListener(new LTAdRewardVideoEventListener() {
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onClosed() { events.add("close"); }
            @Override public void onSkip() { events.add("skip"); }
            @Override public void onRewardVerify(boolean verify, Map<String, Object> info) { events.add("reward:" + verify); }
        });
        ad.showAd(activity);
        await(() -> events.contains("show"));
        activity.getWindow().getDecorView().findViewWithTag(StandInAds.TAG_CLOSE).performClick();
        await(() -> events.contains("close") && reported("reward "));
        assertTrue(events.contains("reward:true"));
    }

    @Test
    public void noFillReachesTheCallersFail() {
        server.site(APP_ID, "splash-2", 3000).concat("BLK", "blk-empty", "blk-app", "blk-secret", -1);
        initSdk();
        LTAdSdk.getInstance().getLTAdSplashLoader(slot("splash-2"), splashLoad);
        await(() -> !events.isEmpty());
        assertEquals("fail:all-代码位无填充", events.get(0));
    }

    @Test
    public void timeoutReachesTheCallersFail() throws InterruptedException {
        server.site(APP_ID, "splash-3", 100).concat("BLK", "blk-3", "blk-app", "blk-secret", -1);
        StandInAds.fill("blk-3", 1);
        initSdk();
        LTAdSdk.getInstance().getLTAdSplashLoader(slot("splash-3"), splashLoad);
        Thread.sleep(400);
        await(() -> !events.isEmpty());
        assertEquals("fail:广告位请求超时", events.get(0));
    }
}
