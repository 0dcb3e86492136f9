package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.elvazo.ltadsdk.adx.provider.AdxFileProvider;
import com.elvazo.ltadsdk.api.SYAdInitConfig;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback;
import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;
import com.elvazo.ltadsdk.api.listener.SYRewardVideoAdLoaderListener;
import com.elvazo.ltadsdk.core.download.SYDownloadNotifier;
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor;
import com.elvazo.ltadsdk.impl.AppContextHolder;
import com.elvazo.ltadsdk.impl.CryptoUtils;
import com.elvazo.ltadsdk.service.LocalAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The SDK keeps its started state for the whole test run, so it is started once, against one
 * local ad server, and each test goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class SYAdSdkTest {
    static final String SECRET = "0123456789abcdef";
    static LocalAdServer server;
    static final AtomicReference<String> startResult = new AtomicReference<>();

    /** Runs the main looper until the condition holds or 10 s pass. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void startOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process starts without the file provider's paths of an earlier application.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        if (server != null) {
            // Robolectric gives each test a new application: the SDK goes on with it, as with the
            // one application of a device's process, and its download receiver is registered there.
            AppContextHolder.INSTANCE.setApplication(app);
            SYDownloadProcessor.Companion.getInstance().setContext(app);
            SYDownloadProcessor.Companion.getInstance().getNotificationHelper().setContext(app);
            SYDownloadNotifier.Companion.getInstance().init();
            return;
        }
        // A device creates the manifest's providers at process start, and the SDK's one hands it
        // the application; Robolectric creates them only on first use, so it is installed here.
        new AdxFileProvider().attachInfo(app, app.getPackageManager().resolveContentProvider(
                app.getPackageName() + ".sysdkFileProvider", 0));
        server = new LocalAdServer(SECRET).addSlot(1001, 5, true).addSlot(1002, 5, false).addSlot(1003, 5, true)
                .addSlot(2001, 2, true).addSlot(2002, 4, true).addSlot(2003, 3, true)
                .addSlot(2004, 1, true).addSlot(2005, 6, true)
                .addSlot(2006, 2, true).adField(2006, "actionType", 1).adField(2006, "deepLink", "sydemo://open/2006")
                .addSlot(2007, 2, true).adField(2007, "actionType", 2)
                .addSlot(2008, 2, true).adField(2008, "actionType", 1).adField(2008, "deepLink", "nolink://open/2008");
        server.adField(2007, "appInfo", new org.json.JSONObject().put("appName", "Demo Game")
                .put("packageName", "com.example.demo2").put("downloadUrl", server.baseUrl() + "/apk/demo2.apk"));
        server.adField(1003, "adContent", new org.json.JSONObject().put("material", new org.json.JSONObject()
                .put("video", new org.json.JSONObject().put("url", server.baseUrl() + "/video/1003.mp4").put("duration", 30))));
        System.setProperty(CryptoUtils.AD_SERVER_PROPERTY, server.baseUrl());
        SYAdSdk.init(app, new SYAdInitConfig.Builder().setAppId("1")
                .setAppSecret(SECRET).setSupportMultiProcess(true).build());
        SYAdSdk.start(new SYAdSdkInitCallback() {
            @Override
            public void onSuccess() {
                startResult.set("ok");
            }

            @Override
            public void onFail(int code, String message) {
                startResult.set("fail " + code + " " + message);
            }
        });
        await(() -> startResult.get() != null);
    }

    static Object loadReward(String slotId) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        SYAdSdk.getAdManger().loadRewardAd(new SYAdLoadParams.Builder().setSlotId(slotId).build(),
                new SYRewardVideoAdLoaderListener() {
                    @Override
                    public void onRewardLoadSuccess(SYRewardVideoAd ad) {
                        result.set(ad);
                    }

                    @Override
                    public void onRewardLoadFail(AdError error) {
                        result.set(error);
                    }
                });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void initThenStartSucceedsWithTheServersConfig() {
        assertEquals("ok", startResult.get());
        assertTrue(SYAdSdk.isSdkReady());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/sdk_config/v3/config")));
    }

    @Test
    public void rewardVideoLoadsFromTheBidForItsSlot() throws Exception {
        Object result = loadReward("1001");
        assertTrue(String.valueOf(result), result instanceof SYRewardVideoAd);
        assertTrue(server.bidRequests.stream().anyMatch(r -> r.toString().contains("\"slot\":1001")));
    }

    @Test
    public void aBidWithoutFillReportsNoAd() throws Exception {
        Object result = loadReward("1002");
        assertTrue(String.valueOf(result), result instanceof AdError);
        assertEquals(AdError.ERROR_REQUEST_AD_EMPTY.getFirst().intValue(), ((AdError) result).getCode());
    }

    @Test
    public void aLoadWhileOfflineReportsNoNetwork() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                        true, android.net.NetworkInfo.State.DISCONNECTED));
        Object result = loadReward("1001");
        assertTrue(String.valueOf(result), result instanceof AdError);
        assertEquals(AdError.ERROR_REQUEST_NO_NETWORK.getFirst().intValue(), ((AdError) result).getCode());
    }
}
