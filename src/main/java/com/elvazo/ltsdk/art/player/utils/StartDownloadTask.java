/*
 * Posted to the main thread by CacheSourceCallback when caching is incomplete. It tells the ad
 * view's videoListener that downloading started, unless the view's state is 2 or no listener is
 * set.
 */
package com.elvazo.ltsdk.art.player.utils;

import com.elvazo.ltsdk.art.ad.view.AdVideoListener;
import com.elvazo.ltsdk.art.core.safe.SafeRunnable;

public class StartDownloadTask extends SafeRunnable {

    public final CacheSourceCallback callback;

    public StartDownloadTask(CacheSourceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safeRun() {
        super.safeRun();
        //缓存未完成时，通知监听器开始下载
        if (callback.adView.state != 2) {
            AdVideoListener videoListener = callback.adView.videoListener;
            if (videoListener != null) {
                videoListener.onStartDownload();
            }
        }
    }
}
