/*
 * Base class for an ad video that holds its duration and URL. Subclasses implement report hooks
 * for playback start, pause, resume, progress, finish and error.
 */
package com.sy.adsdk.api.ad

abstract class SYVideoInfo {
    //视频播放时长
    var videoDuration: Int = 0
    //视频地址
    var videoUrl: String = ""

    // 视频播放开始
    abstract fun reportVideoStart()

    // 视频播放暂停
    abstract fun reportVideoPause(times: Long)

    // 视频播放继续
    abstract fun reportVideoContinue(times: Long)

    // 视频播放完成
    abstract fun reportVideoFinish()

    // 视频播放进度
    abstract fun reportVideoProgress(interval: Long, percent: Long)

    // 视频播放失败
    abstract fun reportVideoError(error: String)

}
