/*
 * Main-thread task that, after the base safeRun, reports play error code 2 to the ad view held by
 * its CacheSourceCallback.
 */
package com.elvazo.ltsdk.art.player.utils;

import com.elvazo.ltsdk.art.core.safe.SafeRunnable;

public class DownloadErrorTask extends SafeRunnable {

    public final CacheSourceCallback callback;

    public DownloadErrorTask(CacheSourceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safeRun() {
        super.safeRun();
        callback.adView.onPlayError(2, "download video error16");
    }
}
