package com.elvazo.ltsdk.adapter.imp.litead;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInAds;

@RunWith(RobolectricTestRunner.class)
public class LiteAdBannerAdapterTest extends MediationTestBase {

    @Test
    public void slotWithoutSiteConfigShowsTheOwnBannerWithReports() {
        server.ownAd("banner-own", 2);
        initSdk();
        LTBaseAd ad = load("BANNER", "banner-own");
        assertTrue(ad instanceof LiteAdBannerAdapter);
        show(ad);
        await(() -> events.contains("show") && reported("event=litemob_show"));
        ((android.view.View) container.findViewById(R.id.title).getParent().getParent().getParent()).performClick();
        await(() -> events.contains("click") && reported("event=litemob_click"));
        container.findViewById(R.id.closeBtn).performClick();
        await(() -> events.contains("close"));
    }

    @Test
    public void ownInterstitialOutbidsTuiAAndShowsOverTheActivity() {
        server.site(APP_ID, "inter-own", 3000)
                .concat("LITEMOB", "own-i", "", "", -1)
                .concat("TUIA", "tuia-i", "tuia-app", "tuia-key", -1);
        server.ownAd("own-i", 20);
        StandInAds.fill("tuia-i", 7);
        initSdk();
        LTBaseAd ad = load("INTERSTITIAL", "inter-own");
        assertTrue(ad instanceof LiteAdInterstitialAdapter);
        show(ad);
        await(() -> events.contains("show") && reported("event=litemob_show"));
        activity.findViewById(R.id.closeBtn).performClick();
        await(() -> events.contains("close"));
        assertNull(activity.findViewById(R.id.closeBtn));
    }
}
