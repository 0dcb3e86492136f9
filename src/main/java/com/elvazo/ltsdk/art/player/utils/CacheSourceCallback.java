/*
 * Receives cache events from a CachedMediaDataSource and copies them into the AdVideoView's
 * single-element cacheReady and bufferPercent arrays, then lets the view react. The player is held
 * through a SoftReference, so onBufferReady can hand the view a null player once that reference
 * has been cleared.
 */
package com.elvazo.ltsdk.art.player.utils;

import android.media.MediaPlayer;

import com.elvazo.ltsdk.art.ad.view.AdVideoView;
import com.elvazo.ltsdk.art.cache.media.datasouce.CacheListener;
import com.elvazo.ltsdk.art.core.utils.SdkHandler;

import java.lang.ref.SoftReference;

public class CacheSourceCallback implements CacheListener {
    public final AdVideoView adView;
    public final SoftReference<MediaPlayer> reference;
    public final String url;

    public CacheSourceCallback(AdVideoView adView, SoftReference<MediaPlayer> reference, String url) {
        this.adView = adView;
        this.reference = reference;
        this.url = url;
    }


    /**
     * 记录缓存状态，缓存未完成时在主线程通知开始下载。
     *
     * @param isFillCache 是否包含完整物料
     */
    @Override
    public void onCacheResult(boolean isFillCache) {
        adView.cacheReady[0] = isFillCache;
        // A complete cache needs no download notice. An incomplete one posts StartDownloadTask so
        // that listeners hear of it on the main thread.
        if (isFillCache) {
            return;
        }
        SdkHandler.runOnMainThread(new StartDownloadTask(this));
    }

    /**
     * @param percent     缓冲百分比
     * @param isCouldPlay 是否可以播放
     */
    @Override
    public void onBufferReady(int percent, boolean isCouldPlay) {
        AdVideoView adView = this.adView;
        MediaPlayer player = reference.get();
        adView.bufferPercent[0] = percent;
        adView.cacheReady[0] = isCouldPlay;
        adView.onBufferUpdate(player);
    }
}
