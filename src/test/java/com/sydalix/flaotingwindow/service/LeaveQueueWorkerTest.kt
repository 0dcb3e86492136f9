package com.sydalix.flaotingwindow.service

import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.sydalix.hm_cloud.http.BackendCalls.asUser
import com.sydalix.hm_cloud.http.repository.GameRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeaveQueueWorkerTest {

    private fun worker(queueId: String?) = TestListenableWorkerBuilder<LeaveQueueWorker>(RuntimeEnvironment.getApplication())
        .setInputData(if (queueId == null) workDataOf() else workDataOf(LeaveQueueWorker.KEY_QUEUE_ID to queueId))
        .build()

    @Test
    fun leavesTheQueue() = runBlocking {
        asUser("worker_user")
        val joined = GameRepository.joinQueue("worker_game", 0)!!
        assertEquals(ListenableWorker.Result.success(), worker(joined.queue_id).doWork())
        assertNull(GameRepository.queryQueueStatus(joined.queue_id))
        // without a queue id there is nothing to retry
        assertEquals(ListenableWorker.Result.failure(), worker(null).doWork())
    }
}
