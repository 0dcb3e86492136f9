package com.elvazo.ltsdk.core.downloads;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one download call and writes the body to the file, appending after an earlier part.
 */
public final class DownloadThread extends Thread {
    public final DownloadTask task;
    public final DownloadHandler handler;
    public final String dPath;
    public final String fileName;
    public final Call call;
    public final long oldFileLength;

    public DownloadThread(DownloadTask task, DownloadHandler handler, String dPath, String fileName, Call call, long oldFileLength) {
        this.task = task;
        this.handler = handler;
        this.dPath = dPath;
        this.fileName = fileName;
        this.call = call;
        this.oldFileLength = oldFileLength;
    }

    @Override
    public void run() {
        File file = new File(dPath, fileName);
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                send(2, "http " + response.code());
                return;
            }
            boolean append = oldFileLength > 0 && response.code() == 206;
            long total = body.contentLength() + (append ? oldFileLength : 0);
            Message start = handler.obtainMessage(1, response.header("Content-Range", ""));
            Bundle data = new Bundle();
            data.putLongArray("size", new long[]{total});
            start.setData(data);
            task.status = 1;
            handler.sendMessage(start);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = append ? oldFileLength : 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (task.cancelled) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    task.downloadedBytes = done;
                    handler.sendMessage(handler.obtainMessage(3, new long[]{done, total}));
                }
            }
            task.status = 4;
            send(4, file.getAbsolutePath());
        } catch (Exception e) {
            if (!task.cancelled) {
                task.status = 2;
                send(2, e.toString());
            }
        }
    }

    private void send(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}
