package com.elvazo.ltsdk.adapter.imp.ads4;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAd2Test extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("SHANGTUI", "SPLASH") instanceof SplashAd2);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_shangtui"));
    }
}
