/*
 * Turns a bid request result into a splash ad for the listener. The first source becomes a
 * SplashAdImpl, its image is prefetched and the owner's ad config is applied. A preload task is
 * then queued on the UI thread before success is reported. Empty results and exceptions are
 * reported as load failures, and request errors are passed through unchanged.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.listener.SYInnerSplashAdLoaderListener

/**
 * Splash 广告加载回调：处理 Splash 广告的加载结果。
 */
internal class SplashLoadCallback(
    val loader: AdLoadRequest,
    val listener: SYInnerSplashAdLoaderListener
) : BidRequest.RequestCallback {

    override fun onSuccess(sources: List<AdSource>) {
        try {
            if (sources.isEmpty()) {
                // no ads
                listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }

            // Only the first source is used; any others are dropped.
            val source = sources[0]
            val ad = SplashAdImpl(source)
            // 提前拉取图片缓存
            ImageLoader.load(AppContextHolder.getContext(), source.getImageUrl(), 0, null)
            // 应用广告配置
            ad.applyAdConfig(loader.owner.getAdConfig())
            // 开屏广告预渲染
            val context = AppContextHolder.getContext()
            if (context != null) {
                // Pre-rendering is skipped when there is no app context, but success is still
                // reported. Because the task is posted, it may run after onSplashLoadSuccess.
                TaskScheduler.runOnUiThread(SplashPreloadTask(ad, context))
            }
            listener.onSplashLoadSuccess(ad)
        } catch (th: Throwable) {
            Logger.instance.logException(th)
            listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onSplashLoadFail(error)
    }
}
