package com.elvazo.beiziadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.core.LTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInAds;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.ad.AMPSAdEventListener;
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitConfig;

@RunWith(RobolectricTestRunner.class)
public class BeiziAdapterTest extends MediationTestBase {

    private final AMPSAdEventListener ampsEvents = new AMPSAdEventListener() {
        @Override public void onAmpsAdLoaded() { events.add("loaded"); }
        @Override public void onAmpsAdFailed(AMPSError error) { events.add("fail:" + error); }
        @Override public void onAmpsAdShow() { events.add("show"); }
        @Override public void onAmpsAdShowFailed(AMPSError error) { events.add("showFail:" + error); }
        @Override public void onAmpsAdClicked() { events.add("click"); }
        @Override public void onAmpsAdDismiss() { events.add("dismiss"); }
    };

    @Before
    public void resetChannel() {
        BeiziInitAdapter.instance = null;
        AMPSSDK.init(app, new AMPSInitConfig("amps-app"), null);
    }

    @Test
    public void ampsInterstitialBidsThroughLTAdSdkAndShows() {
        server.site(APP_ID, "amps-inter", 3000).concat("SIGMOB", "net-i", "sig-app", "sig-key", -1);
        StandInAds.fill("net-i", 8.6);
        AMPSInterstitialAd ad = new AMPSInterstitialAd(app, "amps-inter", ampsEvents);
        ad.loadAd();
        await(() -> !events.isEmpty());

        assertEquals("[loaded]", events.toString());
        assertTrue(LTAdSdk.isInitSuccess());
        assertEquals(8, ad.getECPM());
        assertTrue(ad.isReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(activity);
        await(() -> events.contains("show"));
    }
}
