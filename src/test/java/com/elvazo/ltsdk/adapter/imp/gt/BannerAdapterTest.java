package com.elvazo.ltsdk.adapter.imp.gt;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("ADGAIN", "BANNER") instanceof BannerAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_adgain"));
    }

    @Test
    public void splashOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "SPLASH", "FEISUO") instanceof GainSplashAdapter);
    }

    @Test
    public void rewardOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "REWARD", "FEISUO") instanceof AdGainRewardVideoAdapter);
    }

    @Test
    public void drawOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "DRAW", "FEISUO") instanceof GainDrawAdapter);
    }
}
