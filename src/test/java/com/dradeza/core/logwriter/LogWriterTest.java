package com.dradeza.core.logwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogWriterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String export(LogWriter writer, LogExportTimeRange range) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<String> result = new ArrayList<>();
        writer.export(range, new LogWriter.ExportCallback() {
            @Override public void onSuccess(String zipPath) { result.add(zipPath); done.countDown(); }
            @Override public void onError(String cause) { result.add("error: " + cause); done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get(0);
    }

    @Test
    public void writesHourlyFilesAndExportsTheDayAsZip() throws Exception {
        LogWriter writer = LogWriter.getInstance();
        writer.setup(tmp.getRoot(), false);
        writer.log("I", "hello log");
        writer.flush();
        // Writes and exports run on two executors: wait until the write queue has drained.
        writer.writeExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        String zipPath = export(writer, LogExportTimeRange.builder().lastDays(1).build());
        assertTrue(zipPath, zipPath.endsWith(".zip"));
        try (ZipFile zip = new ZipFile(new File(zipPath))) {
            assertTrue(zip.size() > 0);
            String name = zip.entries().nextElement().getName();
            assertTrue(name, name.matches(".*\\d{4}-\\d{2}-\\d{2}_\\d{2}.*"));
        }

        // A range with no log files ends in the error callback.
        String none = export(writer, LogExportTimeRange.builder().setSingleDate("2001-01-01").build());
        assertTrue(none, none.startsWith("error: "));
        assertEquals(LogExportTimeRange.builder().setSingleDate("2001-01-01").build().getStartDate(), "2001-01-01");
    }
}
