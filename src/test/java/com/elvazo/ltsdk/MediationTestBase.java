package com.elvazo.ltsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerEventListener;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerLoadListener;
import com.elvazo.ltsdk.core.load.banner.LTBannerAd;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawNativeEventListener;
import com.elvazo.ltsdk.core.load.draw.LTDrawAd;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialEventListener;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialLoadListener;
import com.elvazo.ltsdk.core.load.interstitial.LTInterstitialAd;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoEventListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoLoadListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTRewardVideoAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.core.load.splash.LTSplashAd;
import com.elvazo.ltsdk.interfaces.ApiConstants;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

import com.sigmob.windad.WindAds;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.MediationServer;
import standin.StandInAds;

/**
 * Mediation tests' common ground: the mediation server stand-in on 127.0.0.1, the SDK's process
 * state cleared, an activity to show ads in.
 */
public abstract class MediationTestBase {
    protected static final String APP_ID = "1001";
    protected MediationServer server;
    protected Application app;
    protected Activity activity;
    protected FrameLayout container;
    protected final List<String> events = new ArrayList<>();
    private LTBaseAd loaded;

    @Before
    public void startServer() throws Exception {
        server = new MediationServer(0);
        ApiConstants.BASE_URL = server.baseUrl().getBytes(StandardCharsets.UTF_8);
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        Field kv = KvStore.class.getDeclaredField("instance");
        kv.setAccessible(true);
        kv.set(null, null);
        LTAdSdk.initSuccess = false;
        LTAdSdk.setPrivacyEnable(true);
        AdapterManager.getInstance().adapters = null;
        AdapterManager.getInstance().adnBean = null;
        StandInAds.clear();
        Field windInit = WindAds.class.getDeclaredField("init");
        windInit.setAccessible(true);
        windInit.set(WindAds.sharedAds(), false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void initSdk() {
        boolean[] done = new boolean[1];
        LTAdSdk.getInstance().init(app, APP_ID, "key", new SdkInitListener() {
            @Override
            public void onSdkInitSuccess() {
                done[0] = true;
            }

            @Override
            public void onSdkInitFailed(int code, String msg) {
                throw new AssertionError("init failed " + code + " " + msg);
            }
        });
        await(() -> done[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    protected static LTAdSlot slot(String adId) {
        return new LTAdSlot.Builder().setAdId(adId).setAdCount(1).setRequestAdSize(600, 300).build();
    }

    /**
     * Runs the main looper until the condition holds, as network answers arrive from other threads.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected boolean reported(String part) {
        for (String r : server.reports()) {
            if (r.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One channel through the mediation: the site lists only that channel with a booked ad, the
     * SDK inits against the server, the ad of the type loads, shows and is clicked.
     */
    protected LTBaseAd roundTrip(String channel, String type) {
        return roundTrip(channel, type, null);
    }

    /**
     * The same, with a rival channel also booked on the site at a lower price, which the channel
     * outbids.
     */
    protected LTBaseAd roundTrip(String channel, String type, String rival) {
        MediationServer.Site site = server.site(APP_ID, "slot-x", 3000).concat(channel, "net-x", "app-x", "key-x", -1);
        StandInAds.fill("net-x", 4);
        if (rival != null) {
            site.concat(rival, "net-r", "app-r", "key-r", -1);
            StandInAds.fill("net-r", 2);
        }
        initSdk();
        LTBaseAd ad = load(type, "slot-x");
        show(ad);
        await(() -> events.contains("show"));
        View root = ad instanceof LTInterstitialAd || ad instanceof LTRewardVideoAd ? activity.getWindow().getDecorView() : container;
        root.findViewWithTag(StandInAds.TAG_AD).performClick();
        await(() -> events.contains("click") && reported("event=win&adId=slot-x"));
        return ad;
    }

    protected LTBaseAd load(String type, String adId) {
        loaded = null;
        LTAdSdk sdk = LTAdSdk.getInstance();
        switch (type) {
            case "SPLASH":
                sdk.getLTAdSplashLoader(slot(adId), new LTAdSplashLoadListener() {
                    @Override public void onAdLoadFailed(int code, String message) { events.add("fail:" + message); }
                    @Override public void onLoaded(LTSplashAd ad) { loaded = ad; }
                });
                break;
            case "BANNER":
                sdk.getLTAdBannerLoader(slot(adId), new LTAdBannerLoadListener() {
                    @Override public void onAdLoadFailed(int code, String message) { events.add("fail:" + message); }
                    @Override public void onLoaded(LTBannerAd ad) { loaded = ad; }
                });
                break;
            case "INTERSTITIAL":
                sdk.getLTAdInterstitialLoader(activity, slot(adId), new LTAdInterstitialLoadListener() {
                    @Override public void onAdLoadFailed(int code, String message) { events.add("fail:" + message); }
                    @Override public void onLoaded(LTInterstitialAd ad) { loaded = ad; }
                });
                break;
            case "DRAW":
                sdk.getLTAdDrawLoader(slot(adId), new LTAdDrawLoadListener() {
                    @Override public void onAdLoadFailed(int code, String message) { events.add("fail:" + message); }
                    @Override public void onLoaded(LTDrawAd ad) { loaded = ad; }
                });
                break;
            default:
                sdk.getLTAdRewardVideoLoader(slot(adId), new LTAdRewardVideoLoadListener() {
                    @Override public void onAdLoadFailed(int code, String message) { events.add("fail:" + message); }
                    @Override public void onLoaded(LTRewardVideoAd ad) { loaded = ad; }
                });
        }
        await(() -> loaded != null || !events.isEmpty());
        if (loaded == null) {
            throw new AssertionError(events.toString());
        }
        return loaded;
    }

    protected void show(LTBaseAd ad) {
        if (ad instanceof LTSplashAd) {
            ((LTSplashAd) ad).setLTAdEventListener(new LTAdSplashEventListener() {
                @Override public void onAdClicked() { events.add("click"); }
                @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onClosed() { events.add("close"); }
                @Override public void onAdSkip() { events.add("skip"); }
            });
            ((LTSplashAd) ad).showAd(container);
        } else if (ad instanceof LTBannerAd) {
            ((LTBannerAd) ad).setLTAdEventListener(new LTAdBannerEventListener() {
                @Override public void onAdClicked() { events.add("click"); }
                @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onClosed() { events.add("close"); }
            });
            ((LTBannerAd) ad).showAd(container);
        } else if (ad instanceof LTInterstitialAd) {
            ((LTInterstitialAd) ad).setLTAdEventListener(new LTAdInterstitialEventListener() {
                @Override public void onAdClicked() { events.add("click"); }
                @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onClosed() { events.add("close"); }
            });
            ((LTInterstitialAd) ad).showAd(activity);
        } else if (ad instanceof LTDrawAd) {
            ((LTDrawAd) ad).setLTAdEventListener(new LTAdDrawNativeEventListener() {
                @Override public void onAdClicked() { events.add("click"); }
                @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onClosed() { events.add("close"); }
            });
            ((LTDrawAd) ad).showAd(container);
        } else {
            ((LTRewardVideoAd) ad).setLTAdEventListener(new LTAdRewardVideoEventListener() {
                @Override public void onAdClicked() { events.add("click"); }
                @Override public void onAdRenderFail(int code, String message) { events.add("renderFail"); }
                @Override public void onAdShow() { events.add("show"); }
                @Override public void onClosed() { events.add("close"); }
                @Override public void onSkip() { events.add("skip"); }
                @Override public void onRewardVerify(boolean verify, Map<String, Object> info) { events.add("reward:" + verify); }
            });
            ((LTRewardVideoAd) ad).showAd(activity);
        }
    }
}
