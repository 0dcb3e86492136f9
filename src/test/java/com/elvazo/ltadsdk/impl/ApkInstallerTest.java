package com.elvazo.ltadsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Test
    public void theInstallIntentSharesTheDownloadedFileThroughTheSdksFileProvider() throws Exception {
        new com.elvazo.ltadsdk.SYAdSdkTest().startOnce(); // the SDK's file provider serves this application
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "yltmbad/dld/demo.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        Intent intent = ApkInstaller.INSTANCE.buildInstallIntent(app, apk);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals(app.getPackageName() + ".sysdkFileProvider", intent.getData().getAuthority());
        assertTrue(String.valueOf(intent.getData()), intent.getData().getPath().endsWith("demo.apk"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anInstallRecordKeepsARequestIdAndAPathWithUnderscores() {
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getFilesDir(), "yltmbad/dld/demo_game.apk").getPath();
        PreferenceStore.INSTANCE.put(app, "will_install_app_info_com.example.demo", "id-1_sig_7_req_2006_" + path, "sp_ad_install", false);
        ApkInstaller.InstallInfo info = ApkInstaller.INSTANCE.getInstallInfo(app, "com.example.demo");
        assertEquals("req_2006", info.getRequestId());
        assertEquals(path, info.getFilePath());
    }
}
