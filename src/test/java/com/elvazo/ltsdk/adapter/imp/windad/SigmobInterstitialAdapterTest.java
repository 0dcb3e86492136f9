package com.elvazo.ltsdk.adapter.imp.windad;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigmobInterstitialAdapterTest extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("SIGMOB", "INTERSTITIAL") instanceof SigmobInterstitialAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_sigmob"));
    }
}
