package com.elvazo.ltsdk.adapter.imp.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvazo.ltadsdk.SYAdSdkTest;
import com.elvazo.ltadsdk.impl.AdManager;
import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdAdapterTest extends MediationTestBase {

    /**
     * The SY SDK keeps its started state for the whole run, so it runs against the SY tests' local
     * ad server (slot 2001 is a splash with fill), with their app id and secret.
     */
    @Test
    public void initThenLoadAndShowThroughTheMediation() throws Exception {
        new SYAdSdkTest().startOnce();
        server.site(APP_ID, "slot-x", 3000).concat("FANGGE", "2001", "1", "0123456789abcdef", -1);
        initSdk();
        LTBaseAd ad = load("SPLASH", "slot-x");
        assertTrue(ad instanceof SplashAdAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_fangge"));
        // As in the SY show tests: Robolectric dropped an earlier test's poll loop, the tracker
        // still thinks it runs.
        AdManager.Companion.getInstance().setHasUnShow(false);
        ((ShadowViewRootImpl) Shadow.extract(container.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
        show(ad);
        // The SY SDK counts a splash shown after it stays on screen for a second of clock time.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return events.contains("show");
        });
    }
}
