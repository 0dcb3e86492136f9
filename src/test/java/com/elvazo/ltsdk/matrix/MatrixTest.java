package com.elvazo.ltsdk.matrix;

import com.elvazo.ltsdk.MediationTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class MatrixTest extends MediationTestBase {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} {1}")
    public static Collection<Object[]> data() {
        String[][] m = {
            {"SIGMOB", "SPLASH"}, {"SIGMOB", "REWARD"}, {"SIGMOB", "INTERSTITIAL"},
            {"TUIA", "SPLASH"}, {"TUIA", "INTERSTITIAL"}, {"TUIA", "REWARD"},
            {"ADGAIN", "BANNER"}, {"ADGAIN", "INTERSTITIAL"},
            {"MEISHU", "SPLASH"}, {"MEISHU", "REWARD"}, {"MEISHU", "INTERSTITIAL"}, {"MEISHU", "BANNER"},
            {"FANWEI", "SPLASH"}, {"FANWEI", "REWARD"},
            {"TAKU", "SPLASH"}, {"TAKU", "REWARD"}, {"TAKU", "INTERSTITIAL"}, {"TAKU", "BANNER"}, {"TAKU", "DRAW"},
            {"QINGYUN", "SPLASH"}, {"QINGYUN", "REWARD"}, {"QINGYUN", "INTERSTITIAL"}, {"QINGYUN", "BANNER"},
            {"BLK", "SPLASH"}, {"BLK", "REWARD"}, {"BLK", "INTERSTITIAL"}, {"BLK", "BANNER"},
            {"FEISUO", "SPLASH"}, {"FEISUO", "REWARD"}, {"FEISUO", "INTERSTITIAL"},
            {"SHANGTUI", "SPLASH"}, {"SHANGTUI", "REWARD"}, {"SHANGTUI", "INTERSTITIAL"},
            {"CSJ", "SPLASH"}, {"CSJ", "REWARD"}, {"CSJ", "INTERSTITIAL"}, {"CSJ", "BANNER"}, {"CSJ", "DRAW"},
            {"SIGMOB", "DRAW"}, {"TUIA", "DRAW"}, {"MEISHU", "DRAW"}, {"QINGYUN", "DRAW"}, {"BLK", "DRAW"}, {"FEISUO", "DRAW"}, {"SHANGTUI", "DRAW"}, {"FANWEI", "DRAW"},
            {"QINGYUN", "XDRAW"}, {"BLK", "XDRAW"}, {"FEISUO", "XDRAW"}, {"SHANGTUI", "XDRAW"}, {"CSJ", "XDRAW"}, {"TUIA", "XDRAW"},
        };
        List<Object[]> l = new ArrayList<>();
        for (String[] x : m) l.add(x);
        return l;
    }

    private final String channel, type;

    public MatrixTest(String channel, String type) { this.channel = channel; this.type = type; }

    @Test
    public void roundTrip() {
        if (!type.endsWith("DRAW")) {
            roundTrip(channel, type);
            return;
        }
        server.site(APP_ID, "slot-x", 3000).concat(channel, "net-x", "app-x", "key-x", -1).express(type.equals("XDRAW"));
        standin.StandInAds.fill("net-x", 4);
        initSdk();
        com.elvazo.ltsdk.core.load.draw.LTDrawAd ad = (com.elvazo.ltsdk.core.load.draw.LTDrawAd) load("DRAW", "slot-x");
        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        android.view.View close = new android.view.View(activity);
        root.addView(close);
        ad.setExpressViewHolder(new com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder() {
            public android.view.ViewGroup getRootView() { return root; }
            public android.view.View getCloseView() { return close; }
            public void showAd() { events.add("holderShown"); }
        });
        show(ad);
        await(() -> events.contains("show") || events.contains("renderFail"));
        org.junit.Assert.assertFalse(events.toString(), events.contains("renderFail"));
        android.view.View tagged = container.findViewWithTag(standin.StandInAds.TAG_AD);
        (tagged != null ? tagged : root).performClick();
        await(() -> events.contains("click"));
    }
}
