/*
 * Forwards cloud-device callbacks to the Flutter side by invoking methods on GameManager.channel,
 * and posts every such call to GameManager.activity's UI thread. It reads and writes GameManager's
 * shared flags. isVideoShowed lets firstFrameArrival go out only while it is still false, and
 * isPartyPlay decides whether queue updates reach Flutter.
 */
package com.sydalix.hm_cloud

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.sydalix.hm_cloud.callback.RequestDeviceSuccess

class GameManagerPrepareGameListener : RequestDeviceSuccess {

    override fun onRequestDeviceSuccess() {
        Log.d("QueuePolling", "SDK onRequestDeviceSuccess → firstFrameArrival")
        LogUtils.d("onRequestDeviceSuccess isVideoShowed:" + GameManager.isVideoShowed)
        if (!GameManager.isVideoShowed) {
            GameManager.isVideoShowed = true
            // Only the channel call is posted to the UI thread, while isPlaying is set at once on
            // the calling thread, so isPlaying can be true before Flutter receives
            // firstFrameArrival.
            GameManager.activity.runOnUiThread {
                GameManager.channel.invokeMethod(
                    "firstFrameArrival",
                    null
                )
            }
            GameManager.isPlaying = true
        }
    }

    override fun onStatusGameWindowsReady() {
        GameManager.activity.runOnUiThread {
            GameManager.channel.invokeMethod(
                "gameStatusWindowsReady",
                null
            )
        }
    }

    override fun onQueueStatus(queueTime: Int, rank: Int) {
        Log.d("QueuePolling", "SDK onQueueStatus: rank=$rank waitTime=$queueTime")
        if (GameManager.isPartyPlay) {
            GameManager.activity.runOnUiThread {
                // The map keys queueTime and rank become the argument names on the Dart side. When
                // isPartyPlay is false, the queue numbers are only logged.
                GameManager.channel.invokeMethod(
                    "queueInfo",
                    mapOf("queueTime" to queueTime, "rank" to rank)
                )
            }
        }
    }
}
