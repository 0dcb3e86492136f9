package com.elvazo.ltsdk.adapter.imp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.R;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.core.load.splash.LTSplashAd;
import com.elvazo.ltsdk.core.view.LitemizeCommentDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdapterTest extends MediationTestBase {

    @Test
    public void ownSplashReportsExposureAndClickAndOpensTheLanding() {
        server.site(APP_ID, "splash-own", 3000).concat("LITEMOB", "own-1", "", "", -1);
        server.ownAd("own-1", 3);
        initSdk();
        LTSplashAd[] loaded = new LTSplashAd[1];
        LTAdSdk.getInstance().getLTAdSplashLoader(slot("splash-own"), new LTAdSplashLoadListener() {
            @Override public void onAdLoadFailed(int code, String message) { throw new AssertionError(message); }
            @Override public void onLoaded(LTSplashAd ad) { loaded[0] = ad; }
        });
        await(() -> loaded[0] != null);
        assertEquals(3.0, loaded[0].getEcpm(), 0);
        loaded[0].showAd(container);
        await(() -> reported("event=litemob_show"));
        ((android.view.View) container.findViewById(R.id.bigTitle).getParent().getParent()).performClick();
        await(() -> reported("event=litemob_click"));
        assertTrue(!reported("ts=__TS__"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LitemizeCommentDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
