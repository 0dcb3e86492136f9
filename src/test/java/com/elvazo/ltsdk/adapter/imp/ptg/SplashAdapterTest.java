package com.elvazo.ltsdk.adapter.imp.ptg;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("FANWEI", "SPLASH") instanceof SplashAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_fanwei"));
    }

    @Test
    public void bannerOutbidsCsjAndShows() {
        assertTrue(roundTrip("FANWEI", "BANNER", "CSJ") instanceof FanWeiBannerAdapter);
    }

    @Test
    public void drawOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("FANWEI", "DRAW", "FEISUO") instanceof FanWeiDrawAdapter);
    }

    @Test
    public void interstitialOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("FANWEI", "INTERSTITIAL", "FEISUO") instanceof FanWeiInterstitialAdapter);
    }
}
