package com.sydalix.hm_cloud.callback

/**
 * The stream's milestones, as prepareGame waits for them.
 */
interface RequestDeviceSuccess {
    fun onRequestDeviceSuccess()

    fun onStatusGameWindowsReady()

    fun onQueueStatus(queueTime: Int, rank: Int)
}
