/*
 * Starts a download that may resume, using the shared OkHttp client, and hands the transfer to a
 * DownloadThread together with a DownloadHandler bound to the main looper. Public fields hold the
 * state shared with that thread and handler: call, status, cancelled flag, lock, byte count and
 * file path. cancel() sets the flag, wakes threads waiting on the lock, cancels the call and posts
 * status 6.
 */
package com.elvazo.ltsdk.core.downloads;

import android.os.Looper;
import android.os.Message;

import com.elvazo.ltsdk.core.http.root.HttpClientFactory;
import com.elvazo.ltsdk.utils.DownloadCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The type Download task.
 */
public final class DownloadTask {

    public final OkHttpClient client = HttpClientFactory.getClient();

    public Call call;
    public String tag;
    /**
     * -1 until start() fails (2) or cancel() runs (6).
     */
    public int status = -1;
    public boolean cancelled = false;
    public final Object lock = new Object();
    public long downloadedBytes = 0;
    public String filePath;

    public DownloadCallback callback;

    public final DownloadHandler handler = new DownloadHandler(this, Looper.getMainLooper());

    public DownloadTask() {
    }

    /**
     * Starts the download, resuming from the length of an already existing file.
     *
     * @param tag           the tag
     * @param mUrl          the url
     * @param dPath         the directory
     * @param fileName      the file name
     * @param oldFileLength the length to resume from when the file does not exist
     */
    public final void start(String tag, String mUrl, String dPath, String fileName, long oldFileLength) {
        this.tag = tag;
        filePath = dPath + File.separator + fileName;
        File file = new File(filePath);
        // An existing file's length overrides the argument, e.g. a 1000-byte file sends "Range:
        // bytes=1000-".
        if (file.exists()) {
            oldFileLength = file.length();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(mUrl);

        // A zero or negative length sends no Range header, so the transfer starts at byte zero.
        if (oldFileLength > 0) {
            builder.addHeader("Range", "bytes=" + oldFileLength + "-");
        }

        Request request = builder.build();

        call = this.client.newCall(request);
        try {
            DownloadThread dlThread = new DownloadThread(this, handler, dPath, fileName, call, oldFileLength);
            dlThread.start();

        } catch (Exception e) {
            // If creating or starting the thread throws, status 2 and the exception text go to the
            // handler.
            Message msg2 = new Message();
            status = 2;
            msg2.what = 2;
            msg2.obj = e.toString();
            handler.sendMessage(msg2);
            e.printStackTrace();
        }
    }

    /**
     * Inserts "(step)" before the last extension and recurses on the new name while that file
     * exists. For example, with a.txt and a(1).txt both present, this returns a(1)(2).txt. A path
     * that is not an existing file is returned unchanged.
     */
    public static File uniqueFile(File file, int step) {
        if (file.isFile()) {
            String newName = "";
            if (file.getName().contains(".")) {
                String firstName = file.getName().substring(file.getName().lastIndexOf('.'));
                newName = file.getName().replace(firstName, "(" + step + ")" + firstName);
            } else {
                newName = file.getName() + "(" + step + ")";
            }
            file = new File(file.getParent(), newName);
            if (file.isFile()) {
                return uniqueFile(file, step + 1);
            }
        }
        return file;
    }

    /**
     * Cancel.
     */
    public final void cancel() {
        cancelled = true;
        status = 6;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (call != null) {
            call.cancel();
        }
        handler.sendEmptyMessage(6);
    }
}
