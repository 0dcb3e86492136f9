package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner;
import com.elvazo.ltadsdk.core.download.SYDownloadManager;
import com.elvazo.ltadsdk.core.download.SYDownloadTask;
import com.elvazo.ltadsdk.service.LocalAdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** An app download from the local ad server runs to completion. */
@RunWith(RobolectricTestRunner.class)
public class SYAdDownloadTest {
    @Before
    public void start() throws Exception {
        new SYAdSdkTest().startOnce();
    }

    @Test
    public void anAppDownloadCompletes() throws Exception {
        SYDownloadTask task = new SYDownloadTask();
        task.setUrl(SYAdSdkTest.server.baseUrl() + "/apk/demo.apk");
        task.setAppPkgName("com.example.demo");
        task.setAppName("Demo Game");
        AtomicReference<String> end = new AtomicReference<>();
        AtomicReference<SYDownloadTask> done = new AtomicReference<>();
        SYDownloadManager.Companion.getInstance().startDownloadApk(task, new SYDownloadListenerInner() {
            @Override public void onDownloadStart(SYDownloadTask t) {}
            @Override public void onDownloadUpdate(SYDownloadTask t, long read, long total) {}
            @Override public void onDownloadCompleted(SYDownloadTask t) { done.set(t); end.set("completed"); }
            @Override public void onDownloadFailed(SYDownloadTask t, int code, String msg) { end.set("failed " + code + " " + msg); }
            @Override public void onDownloadPaused(SYDownloadTask t) {}
            @Override public void onInstallStart(String pkg) {}
            @Override public void onInstalled(String pkg) {}
        });
        SYAdSdkTest.await(() -> end.get() != null);
        assertEquals(SYAdSdkTest.server.requests.toString(), "completed", end.get());
        File file = new File(done.get().getFilePath());
        assertTrue(file.getPath(), file.exists());
        assertEquals(LocalAdServer.APK_SIZE, file.length());
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        SYDownloadTask task = new SYDownloadTask();
        task.setUrl(SYAdSdkTest.server.baseUrl() + "/apk/slow/demo3.apk");
        task.setAppPkgName("com.example.demo3");
        AtomicReference<String> state = new AtomicReference<>("");
        AtomicReference<SYDownloadTask> current = new AtomicReference<>();
        SYDownloadManager manager = SYDownloadManager.Companion.getInstance();
        manager.startDownloadApk(task, new SYDownloadListenerInner() {
            @Override public void onDownloadStart(SYDownloadTask t) {}
            @Override public void onDownloadUpdate(SYDownloadTask t, long read, long total) {
                current.set(t);
                if (state.get().isEmpty() && read > 0) state.set("running");
            }
            @Override public void onDownloadCompleted(SYDownloadTask t) { current.set(t); state.set("completed"); }
            @Override public void onDownloadFailed(SYDownloadTask t, int code, String msg) { state.set("failed " + code + " " + msg); }
            @Override public void onDownloadPaused(SYDownloadTask t) { current.set(t); state.set("paused"); }
            @Override public void onInstallStart(String pkg) {}
            @Override public void onInstalled(String pkg) {}
        });
        SYAdSdkTest.await(() -> !state.get().isEmpty());
        assertEquals("running", state.get());
        manager.pauseDownloadApk(current.get());
        SYAdSdkTest.await(() -> !state.get().equals("running"));
        assertEquals("paused", state.get());
        manager.resumeDownloadApk(current.get());
        SYAdSdkTest.await(() -> state.get().equals("completed") || state.get().startsWith("failed"));
        assertEquals("completed", state.get());
        assertEquals(LocalAdServer.APK_SIZE, new File(current.get().getFilePath()).length());
        assertTrue(SYAdSdkTest.server.requests.toString(), SYAdSdkTest.server.requests.stream()
                .anyMatch(r -> r.contains("demo3.apk Range: bytes=") && !r.endsWith("bytes=0-")));
    }
}
