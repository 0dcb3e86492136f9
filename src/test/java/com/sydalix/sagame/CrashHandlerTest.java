package com.sydalix.sagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.sydalix.sagame.crash.LogConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionLeavesCrashFileAndStartupFlagThenForwards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> forwarded = new AtomicReference<>();
        CrashHandler handler = CrashHandler.getInstance();
        // CloudGame installed it at the app's start: take it down, so it comes back over this test's handler
        handler.destroy();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.set(e));

        handler.init(context);
        RuntimeException crash = new IllegalStateException("boom in test");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, forwarded.get());
        LogConfig config = new LogConfig.Builder().build();
        File dir = new File(context.getFilesDir(), config.getLogDirectory());
        assertTrue(new File(dir, config.getStartupFlag()).exists());
        File[] crashes = dir.listFiles((d, name) -> name.startsWith(config.getCrashLogPrefix()) && name.endsWith(".txt"));
        assertNotNull(crashes);
        assertEquals(1, crashes.length);
        String report = new String(Files.readAllBytes(crashes[0].toPath()));
        assertTrue(report.contains("IllegalStateException: boom in test"));

        handler.clearStartupFlag();
        assertFalse(new File(dir, config.getStartupFlag()).exists());
    }
}
