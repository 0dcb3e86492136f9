package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.elvazo.ltadsdk.adx.ad.interstitial.AdxInterstitialActivity;
import com.elvazo.ltadsdk.adx.ad.reward.AdxRewardVideoActivity;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;
import com.elvazo.ltadsdk.api.ad.SYNativeAd;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;
import com.elvazo.ltadsdk.api.listener.SYBannerAdLoaderListener;
import com.elvazo.ltadsdk.api.listener.SYFeedExpressAdLoaderListener;
import com.elvazo.ltadsdk.api.listener.SYInterstitialAdLoaderListener;
import com.elvazo.ltadsdk.api.listener.SYNativeAdLoaderListener;
import com.elvazo.ltadsdk.api.listener.SYSplashAdLoaderListener;
import com.elvazo.ltadsdk.impl.PlayState;
import com.elvazo.ltadsdk.impl.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** One load-and-show per ad type through SYAdSdk.getAdManger(), against the local ad server. */
@RunWith(RobolectricTestRunner.class)
public class SYAdShowTest {
    @Before
    public void start() throws Exception {
        new SYAdSdkTest().startOnce();
    }

    static SYAdLoadParams slot(String id) {
        return new SYAdLoadParams.Builder().setSlotId(id).build();
    }

    @Test
    public void splashShowsInItsContainer() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadSplashAd(slot("2001"), new SYSplashAdLoaderListener() {
            @Override public void onSplashLoadSuccess(SYSplashAd ad) { r.set(ad); }
            @Override public void onSplashLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        assertTrue(String.valueOf(r.get()), r.get() instanceof SYSplashAd);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SYSplashAd ad = (SYSplashAd) r.get();
        AtomicReference<String> shown = new AtomicReference<>();
        ad.setAdInteractionListener(new SYSplashAd.AdInteractionListener() {
            @Override public void onSplashAdClick(SYSplashAd a) {}
            @Override public void onSplashAdShow(SYSplashAd a) { shown.set("shown"); }
            @Override public void onSplashAdSkip(SYSplashAd a) {}
            @Override public void onSplashAdClose(SYSplashAd a) {}
            @Override public void onSplashAdShowFail(SYSplashAd a, AdError e) { shown.set("fail " + e); }
        });
        // Robolectric drops the main looper's queue between tests, so a poll loop left running by
        // an earlier test's views is gone while the tracker still thinks it runs.
        com.elvazo.ltadsdk.impl.AdManager.Companion.getInstance().setHasUnShow(false);
        ad.showSplashView(container);
        assertEquals(1, container.getChildCount());
        container.layout(0, 0, 320, 480);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        SYAdSdkTest.await(() -> shown.get() != null);
        assertEquals("shown", shown.get());
    }

    @Test
    public void interstitialShowsInItsActivity() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadInterstitialAd(slot("2002"), new SYInterstitialAdLoaderListener() {
            @Override public void onInterstitialLoadSuccess(SYInterstitialAd ad) { r.set(ad); }
            @Override public void onInterstitialLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        assertTrue(String.valueOf(r.get()), r.get() instanceof SYInterstitialAd);
        SYInterstitialAd ad = (SYInterstitialAd) r.get();
        List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        ad.setAdInteractionListener(new SYInterstitialAd.AdInteractionListener() {
            @Override public void onInterstitialAdClick(SYInterstitialAd a) { events.add("click"); }
            @Override public void onInterstitialAdShow(SYInterstitialAd a) { events.add("show"); }
            @Override public void onInterstitialAdClose(SYInterstitialAd a) { events.add("close"); }
            @Override public void onInterstitialAdRenderFail(SYInterstitialAd a, AdError e) { events.add("fail " + e); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith(AdxInterstitialActivity.class.getName()));
        com.elvazo.ltadsdk.impl.AdManager.Companion.getInstance().setHasUnShow(false);
        Activity screen = Robolectric.buildActivity(AdxInterstitialActivity.class, next).setup().windowFocusChanged(true).get();
        assertTrue(!screen.isFinishing());
        screen.getWindow().getDecorView().layout(0, 0, 320, 480);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        SYAdSdkTest.await(() -> !events.isEmpty());
        assertEquals("shown, not clicked", Collections.singletonList("show"), events);
        // A tap on the ad's click button is a click.
        View button = screen.findViewById(R.id.syad_layout_shimmer_click);
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        SYAdSdkTest.await(() -> events.size() > 1);
        assertEquals(java.util.Arrays.asList("show", "click"), events);
    }

    @Test
    public void bannerRenders() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadBannerAd(slot("2003"), new SYBannerAdLoaderListener() {
            @Override public void onBannerLoadSuccess(SYBannerAd ad) { r.set(ad); }
            @Override public void onBannerLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        assertTrue(String.valueOf(r.get()), r.get() instanceof SYBannerAd);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(((SYBannerAd) r.get()).render(activity));
    }

    @Test
    public void feedExpressRenders() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadFeedExpressAd(slot("2004"), new SYFeedExpressAdLoaderListener() {
            @Override public void onFeedLoadSuccess(List<SYFeedExpressAd> ads) { r.set(ads.get(0)); }
            @Override public void onFeedLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        assertTrue(String.valueOf(r.get()), r.get() instanceof SYFeedExpressAd);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(((SYFeedExpressAd) r.get()).render(activity));
    }

    @Test
    public void nativeAdRegistersItsViews() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadNativeAd(slot("2005"), new SYNativeAdLoaderListener() {
            @Override public void onNativeLoadSuccess(List<SYNativeAd> ads) { r.set(ads.get(0)); }
            @Override public void onNativeLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        assertTrue(String.valueOf(r.get()), r.get() instanceof SYNativeAd);
        SYNativeAd ad = (SYNativeAd) r.get();
        assertEquals("Ad for slot 2005", ad.getTitle());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        ad.registerViewForInteraction(container, Collections.singletonList(button), null);
    }

    @Test
    public void rewardVideoShowsAndReachesItsReward() throws Exception {
        Object loaded = SYAdSdkTest.loadReward("1001");
        assertTrue(String.valueOf(loaded), loaded instanceof SYRewardVideoAd);
        SYRewardVideoAd ad = (SYRewardVideoAd) loaded;
        AtomicReference<String> reward = new AtomicReference<>();
        ad.setAdInteractionListener(new SYRewardVideoAd.AdInteractionListener() {
            @Override public void onRewardAdShow(SYRewardVideoAd a) {}
            @Override public void onRewardArrived(SYRewardVideoAd a) { reward.set("arrived"); }
            @Override public void onVideoComplete() {}
            @Override public void onVideoError(SYRewardVideoAd a, AdError error) { reward.set("error " + error); }
            @Override public void onRewardAdClose(SYRewardVideoAd a) {}
            @Override public void onRewardAdClick(SYRewardVideoAd a) {}
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AdxRewardVideoActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AdxRewardVideoActivity.class, next).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        SYAdSdkTest.await(() -> reward.get() != null);
        assertEquals("arrived", reward.get());
    }

    @Test
    public void aRewardVideoLeftFromItsExitDialogGrantsNoReward() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0));
        SYRewardVideoAd ad = (SYRewardVideoAd) SYAdSdkTest.loadReward("1003");
        List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        ad.setAdInteractionListener(new SYRewardVideoAd.AdInteractionListener() {
            @Override public void onRewardAdShow(SYRewardVideoAd a) {}
            @Override public void onRewardArrived(SYRewardVideoAd a) { events.add("arrived"); }
            @Override public void onVideoComplete() {}
            @Override public void onVideoError(SYRewardVideoAd a, AdError error) {}
            @Override public void onRewardAdClose(SYRewardVideoAd a) { events.add("close"); }
            @Override public void onRewardAdClick(SYRewardVideoAd a) {}
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity);
        org.robolectric.android.controller.ActivityController<AdxRewardVideoActivity> screen =
                Robolectric.buildActivity(AdxRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.elvazo.ltadsdk.impl.AdxRewardVideoView view = (com.elvazo.ltadsdk.impl.AdxRewardVideoView)
                ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        view.videoView.play(); // the prepared video starts
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Skipping before the reward shows the exit dialog, which pauses the video; its cancel
        // button leaves the ad.
        view.findViewById(R.id.syad_tv_skip).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.syad_tv_cancel).performClick();
        screen.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(Collections.singletonList("close"), events);
    }

    @Test
    public void aVideoWhoseSourceCannotBeSetIsLeftUnprepared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = new VideoPlayer(activity);
        player.prepare("/no/such/video.mp4", true);
        assertEquals(PlayState.Mode1, player.playState);
    }
}
