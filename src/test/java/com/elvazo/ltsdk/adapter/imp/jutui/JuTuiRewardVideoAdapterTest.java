package com.elvazo.ltsdk.adapter.imp.jutui;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.ta.core.modle.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuTuiRewardVideoAdapterTest extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("TUIA", "REWARD") instanceof JuTuiRewardVideoAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_tuia"));
    }

    @Test
    public void splashShowErrorReachesTheRenderFailListener() {
        TuiAAdLoaderK splash = new TuiAAdLoaderK();
        splash.setLTAdEventListener(new LTAdSplashEventListener() {
            @Override public void onAdClicked() { }
            @Override public void onAdRenderFail(int code, String message) { events.add("renderFail:" + code); }
            @Override public void onAdShow() { }
            @Override public void onClosed() { }
            @Override public void onAdSkip() { }
        });
        new SplashListener(splash, slot("slot-x")).onShowError(new AdError(1002, "ad not ready"));
        await(() -> events.contains("renderFail:1002"));
    }
}
