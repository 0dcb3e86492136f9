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
}
