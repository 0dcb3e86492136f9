package com.elvazo.ltsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvazo.ltsdk.MediationTestBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTAdSdkTest extends MediationTestBase {

    @Test
    public void initAgainstTheServerFillsTheRegistry() {
        server.site(APP_ID, "splash-1", 3000)
                .concat("SIGMOB", "sig-1", "sig-app", "sig-key", -1)
                .concat("BLK", "blk-1", "blk-app", "blk-secret", -1);
        initSdk();
        assertTrue(LTAdSdk.isInitSuccess());
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_sigmob"));
        assertTrue(AdapterManager.getInstance().adapters.containsKey("ltmb_blk"));
        assertNotNull(AdapterManager.getInstance().getMediaSite(slot("splash-1")));
    }

    @Test
    public void initIsRefusedBeforeConsent() {
        LTAdSdk.setPrivacyEnable(false);
        int[] code = {1};
        LTAdSdk.getInstance().init(app, APP_ID, "key", new SdkInitListener() {
            @Override
            public void onSdkInitSuccess() {
            }

            @Override
            public void onSdkInitFailed(int c, String msg) {
                code[0] = c;
            }
        });
        assertEquals(-2, code[0]);
    }
}
