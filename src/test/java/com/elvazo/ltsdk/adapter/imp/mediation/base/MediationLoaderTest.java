package com.elvazo.ltsdk.adapter.imp.mediation.base;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.imp.csj.CsjSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInAds;

@RunWith(RobolectricTestRunner.class)
public class MediationLoaderTest extends MediationTestBase {

    @Test
    public void aNetworkThatFailsLetsBiddingPickTheNext() {
        server.site(APP_ID, "splash-1", 3000)
                .concat("BLK", "blk-empty", "blk-app", "blk-secret", 9)
                .concat("CSJ", "csj-1", "csj-app", "", 1);
        StandInAds.fill("csj-1", 0);
        initSdk();
        assertTrue(load("SPLASH", "splash-1") instanceof CsjSplashAdapter);
    }
}
