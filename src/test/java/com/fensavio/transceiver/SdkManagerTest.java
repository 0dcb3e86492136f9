package com.fensavio.transceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fensavio.transceiver.transceivertool.logcat.LogcatUploadTask;
import com.fensavio.transceiver.transceivertool.report.StorageStandIn;
import com.fensavio.transceiver.transceivertool.task.SignalPipeTask;
import com.fensavio.transceiver.transceivertool.task.trace.TracerouteTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SdkManager.getInstance().init(context);
    }

    /** Waits for the event that the report service received for this task, and returns it. */
    private String awaitReport(String eventType, long taskId, String part) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TDataMaster")) {
                if (item.msg.contains(" ENQ_" + eventType + " ") && item.msg.contains("taskid=" + taskId + ",")
                        && item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no report of task " + taskId);
    }

    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void tracerouteToLoopbackReportsItsHop() throws Exception {
        SdkManager.getInstance().addTask(-1, new TracerouteTask("tracert", 11, "tracert",
                params("type", "tracert", "host", "127.0.0.1", "count", "3", "size", "16"), "test"));

        String report = awaitReport("tracert", 11, "trace_info=");
        assertTrue(report, report.matches(".*trace_info=1 127\\.0\\.0\\.1 [0-9.]+ [0-9.]+ [0-9.]+;[,}].*"));
        assertTrue(report, report.contains("server_addr=127.0.0.1,"));
    }

    @Test
    public void tracerouteWithOneHopProbesThatHop() throws Exception {
        SdkManager.getInstance().addTask(-1, new TracerouteTask("tracert", 12, "tracert",
                params("type", "tracert", "host", "127.0.0.1", "maxHops", "1", "count", "1", "size", "16"), "test"));

        String report = awaitReport("tracert", 12, "trace_info=");
        assertTrue(report, report.contains("trace_info=1 127.0.0.1 "));
    }

    @Test
    public void logcatWithUnknownTypeReportsInvalidParams() throws Exception {
        SdkManager.getInstance().addTask(-1, new LogcatUploadTask("logcat", 32, "upload", params(
                "authCode", "sign", "url", "transceivertool-YOUR_COS_APPID.cos.ap-guangzhou.myqcloud.com",
                "destName", "log32.zip", "type_filter", "kernal:", "duration", "1"), "1"));

        String report = awaitReport("logcat", 32, "event_code=");
        assertTrue(report, report.contains("event_code=1001"));
    }

    @Test
    public void signalPipeSwitchesFileLogAndPassesOtherSignalsToGame() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        SdkManager.getInstance().gameCallback = signal -> {
            received.set(signal);
            return 7;
        };
        File logFile = new File(context.getExternalFilesDir(null), "ENQSDK/enq.log");

        SdkManager.getInstance().addTask(-1, new SignalPipeTask("signalpipe", 21, "t",
                params("type", "signal", "signal", "D00QPGxYAdSXy67zRwv"), "test"));
        awaitReport("signalpipe", 21, "event_code=0");
        assertTrue(new String(Files.readAllBytes(logFile.toPath())).contains("TaskId=21 End"));

        SdkManager.getInstance().addTask(-1, new SignalPipeTask("signalpipe", 22, "t",
                params("type", "signal", "signal", "D99QmaNDQhsfTUJMkWj"), "test"));
        awaitReport("signalpipe", 22, "event_code=0");
        assertFalse(logFile.exists());

        SdkManager.getInstance().addTask(-1, new SignalPipeTask("signalpipe", 23, "t",
                params("type", "signal", "signal", "hello"), "test"));
        awaitReport("signalpipe", 23, "signal_result=7");
        assertEquals("{\"signalpipe\":\"hello\"}", received.get());
        assertFalse(logFile.exists());
    }

    @Test
    public void logcatUploadZipsAndPutsToStorage() throws Exception {
        File stored = tmp.newFolder();
        StorageStandIn storage = new StorageStandIn(stored);
        AppConfig.getInstance().cosUrl = storage.getUrl();
        try {
            SdkManager.getInstance().addTask(-1, new LogcatUploadTask("logcat", 31, "upload", params(
                    "authCode", "sign", "url", "transceivertool-YOUR_COS_APPID.cos.ap-guangzhou.myqcloud.com",
                    "destName", "log31.zip", "method", "cos-put", "duration", "1"), "1"));

            String report = awaitReport("logcat", 31, "threads_status=done");
            assertTrue(report, report.contains("event_code=0"));
            assertEquals(1, ShadowLog.getLogsForTag("TDataMaster").stream()
                    .filter(item -> item.msg.contains(" ENQ_logcat ") && item.msg.contains("taskid=31,")).count());
            try (ZipFile zip = new ZipFile(new File(stored, "log31.zip"))) {
                assertTrue(zip.getEntry("logcat_base.log") != null);
            }
        } finally {
            storage.stop();
        }
    }
}
