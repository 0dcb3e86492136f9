/*
 * Holds a video's duration and playback address, while subclasses implement how each playback
 * event, such as pauses, progress or errors, gets reported.
 */
package com.elvazo.ltadsdk.api.ad

abstract class SYVideoInfo {
    var videoDuration: Int = 0// 视频时长
    var videoUrl: String = ""//播放地址

    abstract fun reportVideoStart()
    abstract fun reportVideoPause(playTime: Long)
    abstract fun reportVideoContinue(playTime: Long)
    abstract fun reportVideoFinish()
    abstract fun reportVideoError(errStr: String)
    abstract fun reportVideoProgress(playTimes: Long, playTotalTime: Long)
}
