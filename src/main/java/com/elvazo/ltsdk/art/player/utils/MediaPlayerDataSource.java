/*
 * Chooses how a MediaPlayer gets its video: streamed through a caching data source, downloaded
 * whole first, or given the URL directly. Each path ends in prepareAsync or an onPlayError report
 * on the AdVideoView. The choice depends only on the URL text and the view's preloadSize, and the
 * download path reports back later through MediaDownloader callbacks.
 */
package com.elvazo.ltsdk.art.player.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.elvazo.ltsdk.art.ad.view.AdVideoListener;
import com.elvazo.ltsdk.art.ad.view.AdVideoView;
import com.elvazo.ltsdk.art.core.safe.SafeRunnable;
import com.elvazo.ltsdk.art.core.timeout.TimeoutCallback;
import com.elvazo.ltsdk.art.core.utils.MediaDownloader;
import com.elvazo.ltsdk.art.core.utils.SdkHandler;
import com.elvazo.ltsdk.art.player.datasource.CachedMediaDataSource;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.jetbrains.annotations.NotNull;

public class MediaPlayerDataSource {

    /**
     * 为播放器设置数据源并异步准备播放。
     * @param myTextureView   视频广告视图，接收缓存进度与错误回调
     * @param url             播放的路径
     */
    public static void prepareDataSource(@NotNull MediaPlayer myPlayer, @NotNull AdVideoView myTextureView, String url) {
        try {
            if (!TextUtils.isEmpty(url) && !url.trim().toLowerCase().contains("m3u8") && url.trim().toLowerCase().startsWith("http")) {
                //非m3u8的http地址：使用边下边播的缓存数据源
                myTextureView.useStreamCache = true;
                SoftReference<MediaPlayer> reference = new SoftReference<>(myPlayer);
                CacheSourceCallback callback = new CacheSourceCallback(myTextureView, reference, url);
                myPlayer.setDataSource(new CachedMediaDataSource(url, callback));
                myPlayer.prepareAsync();
            } else if (myTextureView.preloadSize > 0 && (TextUtils.isEmpty(url) || !url.toLowerCase().contains("m3u8"))) {
                //先完整下载视频文件，再播放本地文件
                MediaDownloader.DownloadCallback callback = new MediaDownloader.DownloadCallback() {
                    @Override
                    public void onFailure(int errCode, String message) {
                        // onDownloadFailed runs on the callback's own thread, while the error
                        // report is posted to the main thread.
                        myTextureView.onDownloadFailed();
                        SdkHandler.runOnMainThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                myTextureView.onPlayError(2, message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String filePath, Object resultFile, boolean essential) {
                        File file = (File) resultFile;
                        try {
                            // A failure here is reported as code 3. It happens after
                            // prepareDataSource has returned, so the outer catch cannot see it.
                            myTextureView.cacheReady[0] = essential;
                            myPlayer.setDataSource(file.getAbsolutePath());
                            myPlayer.prepareAsync();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            myTextureView.onPlayError(3, "setDataSource1 error：" + e);
                        }
                    }

                    @Override
                    public void onStartDownload() {
                        if (myTextureView.state != 2) {
                            AdVideoListener videoListener = myTextureView.videoListener;
                            if (videoListener != null) {
                                videoListener.onStartDownload();
                            }
                        }
                    }
                };
                TimeoutCallback<File> cacheSource = new TimeoutCallback<File>(-1L, callback, false);
                MediaDownloader.download(url, 1000 * 60 * 60 * 24, true, cacheSource);
            } else {
                try {
                    // This is the direct path for m3u8 URLs, and for anything else when
                    // preloadSize is zero or less. An IOException gets the setDataSource1 message;
                    // other exceptions fall to the outer catch.
                    myPlayer.setDataSource(url);
                    myPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    myTextureView.onPlayError(3, "setDataSource1 error：" + e);
                }
            }
        } catch (Throwable e) {
            // Catches only exceptions thrown synchronously during setup, such as from
            // setDataSource or prepareAsync in the first branch.
            e.printStackTrace();
            myTextureView.onPlayError(3, "setDataSource error：" + e);
        }
    }

}
