package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;

import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;
import com.elvazo.ltadsdk.api.listener.SYSplashAdLoaderListener;
import com.elvazo.ltadsdk.adx.ui.activity.AdxDpActivity;
import com.elvazo.ltadsdk.core.download.SYDownloadTask;
import com.elvazo.ltadsdk.impl.AdClickHandler;
import com.elvazo.ltadsdk.impl.AdItem;
import com.elvazo.ltadsdk.impl.ApkInstaller;
import com.elvazo.ltadsdk.impl.DownloadDatabase;
import com.elvazo.ltadsdk.impl.DownloadRecord;
import com.elvazo.ltadsdk.ui.activity.AdLPageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** Clicks on a shown ad, against the local ad server. */
@RunWith(RobolectricTestRunner.class)
public class SYAdClickTest {
    @Before
    public void start() throws Exception {
        new SYAdSdkTest().startOnce();
    }

    /** Loads the splash of the slot, shows it, clicks it, and answers the activity it started, if any. */
    static Intent clickSplash(String slotId, Activity activity) throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        SYAdSdk.getAdManger().loadSplashAd(new SYAdLoadParams.Builder().setSlotId(slotId).build(), new SYSplashAdLoaderListener() {
            @Override public void onSplashLoadSuccess(SYSplashAd ad) { r.set(ad); }
            @Override public void onSplashLoadFail(AdError e) { r.set(e); }
        });
        SYAdSdkTest.await(() -> r.get() != null);
        SYSplashAd ad = (SYSplashAd) r.get();
        AtomicReference<String> clicked = new AtomicReference<>();
        ad.setAdInteractionListener(new SYSplashAd.AdInteractionListener() {
            @Override public void onSplashAdClick(SYSplashAd a) { clicked.set("clicked"); }
            @Override public void onSplashAdShow(SYSplashAd a) {}
            @Override public void onSplashAdSkip(SYSplashAd a) {}
            @Override public void onSplashAdClose(SYSplashAd a) {}
            @Override public void onSplashAdShowFail(SYSplashAd a, AdError e) {}
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.showSplashView(container);
        container.getChildAt(0).performClick();
        SYAdSdkTest.await(() -> clicked.get() != null);
        assertEquals("clicked", clicked.get());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aClickOpensTheLandingPage() throws Exception {
        Intent next = clickSplash("2001", Robolectric.buildActivity(Activity.class).setup().get());
        assertNotNull(next);
        assertEquals(AdLPageActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AdLPageActivity.class, next).setup().get();
        assertTrue(!page.isFinishing());
    }

    @Test
    public void aClickOnALinkAdWithoutADeepLinkOpensTheLandingPage() throws Exception {
        AdClickHandler handler = new AdClickHandler();
        handler.bindAd(new AdItem(new JSONObject().put("actionType", 1).put("landingPage", SYAdSdkTest.server.baseUrl() + "/landing/2001")), null);
        AtomicReference<Boolean> opened = new AtomicReference<>();
        handler.clickAd(Robolectric.buildActivity(Activity.class).setup().get(), ok -> { opened.set(ok); return Unit.INSTANCE; });
        assertEquals(Boolean.TRUE, opened.get());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdLPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClickWithADeepLinkOpensIt() throws Exception {
        // An installed app that handles the link.
        ComponentName handler = new ComponentName("com.example.linked", "com.example.linked.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("sydemo");
        pm.addIntentFilterForActivity(handler, filter);
        Intent next = clickSplash("2006", Robolectric.buildActivity(Activity.class).setup().get());
        assertNotNull(next);
        assertEquals(AdxDpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sydemo://open/2006", next.getStringExtra("dp_url"));
        ActivityController<AdxDpActivity> dp = Robolectric.buildActivity(AdxDpActivity.class, next).setup();
        Intent view = shadowOf(dp.get()).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("sydemo://open/2006", String.valueOf(view.getData()));
        dp.pause().stop().destroy();
    }

    @Test
    public void aClickOnADownloadAdFetchesTheAppAndItsNotificationInstallsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        clickSplash("2007", activity);
        Application app = RuntimeEnvironment.getApplication();
        // The served app's package is com.example.demo; its install record names this download.
        DownloadDatabase downloads = DownloadDatabase.DownloadDbHolder.getInstance();
        String url = SYAdSdkTest.server.baseUrl() + "/apk/demo2.apk";
        BooleanSupplier recorded = () -> {
            DownloadRecord download = downloads.findByUrl(url);
            ApkInstaller.InstallInfo record = ApkInstaller.INSTANCE.getInstallInfo(app, "com.example.demo");
            return download != null && record != null && record.getDownloadId().equals(download.getDownloadId());
        };
        SYAdSdkTest.await(recorded);
        assertTrue(SYAdSdkTest.server.requests.toString(), recorded.getAsBoolean());
        SYDownloadTask task = downloads.findByUrl(url).toDownloadTask();
        // The completed download goes on to the install; so does its notification's button.
        assertInstalls(app, task);
        SYAdDownloadTest.notificationAction(task);
        assertInstalls(app, task);
    }

    static void assertInstalls(Application app, SYDownloadTask task) throws Exception {
        SYAdSdkTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".sysdkFileProvider", install.getData().getAuthority());
        assertEquals(task.getDownloadId(), install.getStringExtra("install_uuid"));
    }

    @Test
    public void aDeepLinkNoAppHandlesFallsBackToTheLandingPage() throws Exception {
        Intent next = clickSplash("2008", Robolectric.buildActivity(Activity.class).setup().get());
        assertNotNull(next);
        assertEquals(AdxDpActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdxDpActivity> dp = Robolectric.buildActivity(AdxDpActivity.class, next).setup();
        assertTrue(dp.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(AdLPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("landingpage"), page.getStringExtra("landingpage").endsWith("/landing/2008"));
    }
}
