package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvazo.ltadsdk.api.SYAdInitConfig;
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback;
import com.elvazo.ltadsdk.impl.CryptoUtils;
import com.elvazo.ltadsdk.service.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SYAdSdkTest {
    static final String SECRET = "0123456789abcdef";
    LocalAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalAdServer(SECRET).addSlot(1001, 5, true).addSlot(1002, 5, false);
        System.setProperty(CryptoUtils.AD_SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initThenStartSucceedsAgainstTheAdServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> result = new AtomicReference<>();
        SYAdSdk.init(app, new SYAdInitConfig.Builder().setAppId("1").setAppSecret(SECRET)
                .setNPCheck(true).setSupportMultiProcess(true).build());
        SYAdSdk.start(new SYAdSdkInitCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFail(int code, String message) {
                result.set("fail " + code + " " + message);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(SYAdSdk.isSdkReady());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/sdk_config/v3/config")));
    }

    @Test
    public void rewardVideoLoadsFromTheBid() throws Exception {
        initThenStartSucceedsAgainstTheAdServer();
        AtomicReference<Object> result = new AtomicReference<>();
        SYAdSdk.getAdManger().loadRewardAd(new com.elvazo.ltadsdk.api.SYAdLoadParams.Builder().setSlotId("1001").build(),
                new com.elvazo.ltadsdk.api.listener.SYRewardVideoAdLoaderListener() {
                    @Override
                    public void onRewardLoadSuccess(com.elvazo.ltadsdk.api.ad.SYRewardVideoAd ad) {
                        result.set(ad);
                    }

                    @Override
                    public void onRewardLoadFail(com.elvazo.ltadsdk.api.ad.AdError error) {
                        result.set(error);
                    }
                });
        await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof com.elvazo.ltadsdk.api.ad.SYRewardVideoAd);
    }
}
