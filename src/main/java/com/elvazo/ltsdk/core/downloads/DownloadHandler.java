package com.elvazo.ltsdk.core.downloads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvazo.ltsdk.utils.DownloadCallback;

/**
 * Hands a download thread's messages to the task's callback on the main thread: 1 started, 2
 * error, 3 progress, 4 finished, 6 cancelled.
 */
public final class DownloadHandler extends Handler {
    public final DownloadTask task;

    public DownloadHandler(DownloadTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadCallback callback = task.callback;
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                callback.onStart((String) msg.obj, ((long[]) msg.getData().getLongArray("size"))[0]);
                break;
            case 2:
                callback.onError(String.valueOf(msg.obj));
                break;
            case 3:
                long[] progress = (long[]) msg.obj;
                callback.onProgress(progress[0], progress[1]);
                break;
            case 4:
                callback.onFinish((String) msg.obj);
                break;
            case 6:
                callback.onCancel();
                break;
            default:
                break;
        }
    }
}
