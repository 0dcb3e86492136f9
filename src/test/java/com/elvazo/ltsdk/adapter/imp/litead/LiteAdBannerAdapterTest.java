package com.elvazo.ltsdk.adapter.imp.litead;

import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
