package com.elvazo.ltadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner;
import com.elvazo.ltadsdk.core.download.SYDownloadManager;
import com.elvazo.ltadsdk.core.download.SYDownloadNotificationReceiver;
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor;
import com.elvazo.ltadsdk.core.download.SYDownloadTask;
import com.elvazo.ltadsdk.service.LocalAdServer;

import android.app.Notification;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** App downloads from the local ad server run to completion, each with its notification. */
@RunWith(RobolectricTestRunner.class)
public class SYAdDownloadTest {
    @Before
    public void start() throws Exception {
        new SYAdSdkTest().startOnce();
    }

    /** Downloads /apk/NAME.apk for the package com.example.NAME and answers the completed task. */
    static SYDownloadTask download(String name) throws Exception {
        SYDownloadTask task = new SYDownloadTask();
        task.setUrl(SYAdSdkTest.server.baseUrl() + "/apk/" + name + ".apk");
        task.setAppPkgName("com.example." + name);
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
        return done.get();
    }

    @Test
    public void twoAppDownloadsCompleteEachWithItsOwnNotification() throws Exception {
        SYDownloadTask first = download("demo");
        SYDownloadTask second = download("demo5");
        assertNotEquals(first.getNotificationId(), second.getNotificationId());
        ShadowNotificationManager notifications = shadowOf(
                SYDownloadProcessor.Companion.getInstance().getNotificationHelper().getNotificationManager());
        assertNotNull(notifications.getNotification(first.getNotificationId()));
        assertNotNull(notifications.getNotification(second.getNotificationId()));
        // a tap on each notification's button acts on its download; one on its body opens the install of its APK
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (SYDownloadTask task : new SYDownloadTask[] {first, second}) {
            // the download thread posts the finished notification just after the completion broadcast
            SYAdSdkTest.await(() -> notifications.getNotification(task.getNotificationId()).contentIntent != null);
            Notification notification = notifications.getNotification(task.getNotificationId());
            notification.contentView.apply(RuntimeEnvironment.getApplication(), null)
                    .findViewById(R.id.syad_notify_tv_action).performClick();
            List<Intent> sent = app.getBroadcastIntents();
            assertEquals(task.getDownloadId(), sent.get(sent.size() - 1).getStringExtra("task_download_id"));
            notification.contentIntent.send();
            assertTrue(app.getNextStartedActivity().getData().getPath().endsWith(new File(task.getFilePath()).getName()));
        }
    }

    /** Starts a slow download, pauses it midway and resumes it with the given step. */
    static void pauseAndResume(String name, java.util.function.Consumer<SYDownloadTask> pause,
            java.util.function.Consumer<SYDownloadTask> resume) throws Exception {
        SYDownloadTask task = new SYDownloadTask();
        task.setUrl(SYAdSdkTest.server.baseUrl() + "/apk/slow/" + name + ".apk");
        task.setAppPkgName("com.example." + name);
        AtomicReference<String> state = new AtomicReference<>("");
        AtomicReference<SYDownloadTask> current = new AtomicReference<>();
        SYDownloadManager.Companion.getInstance().startDownloadApk(task, new SYDownloadListenerInner() {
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
        pause.accept(current.get());
        SYAdSdkTest.await(() -> !state.get().equals("running"));
        assertEquals("paused", state.get());
        resume.accept(current.get());
        SYAdSdkTest.await(() -> state.get().equals("completed") || state.get().startsWith("failed"));
        assertEquals("completed", state.get());
        assertEquals(LocalAdServer.APK_SIZE, new File(current.get().getFilePath()).length());
        assertTrue(SYAdSdkTest.server.requests.toString(), SYAdSdkTest.server.requests.stream()
                .anyMatch(r -> r.contains(name + ".apk Range: bytes=") && !r.endsWith("bytes=0-")));
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        SYDownloadManager manager = SYDownloadManager.Companion.getInstance();
        pauseAndResume("demo3", manager::pauseDownloadApk, manager::resumeDownloadApk);
    }

    /** The action of the download notification's button: pauses a running download, resumes a paused one. */
    static void notificationAction(SYDownloadTask task) {
        new SYDownloadNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("action_change_download_status").putExtra("task_download_id", task.getDownloadId()));
    }

    @Test
    public void theNotificationActionPausesAndResumes() throws Exception {
        pauseAndResume("demo4", SYAdDownloadTest::notificationAction, SYAdDownloadTest::notificationAction);
    }
}
