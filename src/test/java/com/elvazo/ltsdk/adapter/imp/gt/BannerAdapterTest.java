package com.elvazo.ltsdk.adapter.imp.gt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.base.draw.ViewSnapshotListener;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest extends MediationTestBase {

    @Test
    public void initThenLoadShowClickThroughTheMediation() {
        assertTrue(roundTrip("ADGAIN", "BANNER") instanceof BannerAdapter);
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_adgain"));
    }

    @Test
    public void splashOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "SPLASH", "FEISUO") instanceof GainSplashAdapter);
    }

    @Test
    public void rewardOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "REWARD", "FEISUO") instanceof AdGainRewardVideoAdapter);
    }

    @Test
    public void drawOutbidsFeiSuoAndShows() {
        assertTrue(roundTrip("ADGAIN", "DRAW", "FEISUO") instanceof GainDrawAdapter);
    }

    @Test
    public void drawSnapshotStaysInTheAppsPrivateCache() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        host.setContentView(box);
        shadowOf(Looper.getMainLooper()).idle();
        new ViewSnapshotListener(box).onGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, snapshots(app.getExternalCacheDir()));
        assertEquals(1, snapshots(app.getCacheDir()));
    }

    private static int snapshots(File dir) {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith("_cache.png"));
        return files == null ? 0 : files.length;
    }
}
