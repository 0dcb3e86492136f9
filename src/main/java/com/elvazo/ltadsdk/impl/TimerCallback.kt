/*
 * Handles the work Handler's messages by looking up the IntervalInfo for message.what. Interval
 * entries run and then reschedule with the same delay; timeout entries run once and are then
 * removed.
 */
package com.elvazo.ltadsdk.impl

import android.os.Handler
import android.os.Message

object TimerCallback : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        try {
            // 周期任务执行后重新排期，超时任务执行后移除
            if (message.obj == TaskScheduler.INTERVAL && TaskScheduler.intervalTasks.containsKey(message.what)) {
                TaskScheduler.intervalTasks[message.what]?.let { task ->
                    task.callback?.invoke()
                    // Rescheduling comes after the callback, so a 1000 ms interval with a 200 ms
                    // callback gives about 1200 ms between starts. If the callback throws, the
                    // reschedule is skipped and the repeats stop.
                    TaskScheduler.scheduleInterval(task.what, task.interval)
                }
            } else if (message.obj == TaskScheduler.TIMEOUT && TaskScheduler.intervalTasks.containsKey(message.what)) {
                TaskScheduler.intervalTasks[message.what]?.let { task ->
                    task.callback?.invoke()
                    // If the callback throws, this removal is skipped and the entry stays in the
                    // map.
                    TaskScheduler.intervalTasks.remove(message.what)
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false
    }
}
