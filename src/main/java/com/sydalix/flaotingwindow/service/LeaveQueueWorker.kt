/*
 * Runs as a WorkManager coroutine job that asks GameRepository to leave the queue whose id comes
 * in the input data, then reports success, a retry or a final failure.
 */
package com.sydalix.flaotingwindow.service

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.sydalix.hm_cloud.http.repository.GameRepository

/**
 * 离开排队 Worker，通过 GameRepository 离开排队，失败时最多重试 2 次。
 */
class LeaveQueueWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    companion object {
        const val TAG = "LeaveQueueWorker"
        const val KEY_QUEUE_ID = "queue_id"
        const val MAX_RETRIES = 2
    }

    override suspend fun doWork(): Result {
        // Without a queue id there is nothing to leave, so the job fails at once and is never
        // retried.
        val queueId = inputData.getString(KEY_QUEUE_ID) ?: return Result.failure()

        Log.d(TAG, "doWork: leaving queue queueId=$queueId")

        return try {
            GameRepository.leaveQueue(queueId)
            Log.d(TAG, "doWork: leaveQueue success")
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "doWork: leaveQueue failed", e)
            // runAttemptCount starts at 0, so runs 0 and 1 ask for a retry and a failure on run 2
            // gives up, for three tries in all.
            if (runAttemptCount < MAX_RETRIES) {
                Log.d(TAG, "doWork: retrying (attempt ${runAttemptCount + 1}/$MAX_RETRIES)")
                Result.retry()
            } else {
                Log.e(TAG, "doWork: max retries reached, giving up")
                Result.failure()
            }
        }
    }
}
