/*
 * A singleton holding two thread pools: a bounded general pool used by submit() and a one-thread
 * pool used by submitSingle(). initPools() must run first; before it, submit() throws a
 * NullPointerException and submitSingle() returns false. Tasks that a pool rejects reach
 * rejectHandler, which logs them instead of throwing.
 */
package com.fensavio.transceiver.transceivertool.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class TaskExecutor {
    public static class InstanceHolder {
        private static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    private static int maxPoolSize            = 5;
    private static int keepAliveSeconds       = 10;
    private static int queueCapacity          = 10;

    private ThreadPoolExecutor cachedPool;
    private ThreadPoolExecutor singlePool;

    /**
     * Rejected tasks are logged and then discarded; nothing retries them.
     */
    private RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger.error("ENQSDK",String.format("execute runable ERROR:%s,%s", r.toString(), executor.toString()));
        }
    };

    private TaskExecutor() {
    }

    //添加到 线程池队列，返回是否成功添加
    public boolean submitSingle(Runnable runnable) {
        // A task is accepted only while no thread is busy. If one is running, the new task is
        // refused with false instead of waiting in the one-slot queue.
        String error = "";
        if (singlePool == null || singlePool.isShutdown()
                || singlePool.isTerminating() || singlePool.isTerminated()) {
            error = "singleThreadPoolExecutor is null or shutdown";
        } else if (singlePool.getActiveCount() < 1) { // 队列未满，尝试将存入到线程池
            singlePool.execute(runnable);
            return true;
        } else {
            error = "singleThreadPoolExecutor queue is full";
        }
        Logger.error("ENQSDK", error);
        return false;
    }

    //添加到 任务线程池队列
    public void submit(Runnable runnable) {
        // When all 5 threads are busy and the 10-slot queue is full, the task goes to
        // rejectHandler and is dropped.
        cachedPool.execute(runnable);
    }

    public void initPools() {
        // Limits the number of concurrent threads to 5
        if (cachedPool == null || cachedPool.isShutdown()) {
            // With a core size of 0, the pool starts one thread for the first task and then queues
            // further tasks. A second thread starts only when a task arrives with the 10 queue
            // slots already full, up to 5 threads. Idle threads exit after 10 s.
            cachedPool = new ThreadPoolExecutor(0, maxPoolSize, keepAliveSeconds,
                                        TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(queueCapacity), rejectHandler);
        }
        if (singlePool == null || singlePool.isShutdown()) {
            // A single worker thread with a queue of one, used for the network-change recording
            // tasks.
            singlePool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(1), rejectHandler);
        }
    }
}
