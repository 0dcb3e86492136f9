package com.elvazo.ltsdk.adapter.imp.mediation.base;

import android.content.Context;

import com.elvazo.ltsdk.adapter.manager.AdTask;

import java.util.ArrayList;

/**
 * 各 ADN Adapter 初始化状态机
 *
 * <p>负责管理 ADN SDK 的初始化生命周期，确保异步初始化完成前，
 * 所有加载请求都挂起等待，初始化成功后统一放行。</p>
 */
public abstract class AdapterInitializer {

    /**
     * 是否初始化完成
     */
    public boolean initialized;

    /**
     * 是否正在初始化中（防并发初始化）
     */
    public boolean initializing;

    /**
     * 初始化期间暂存的等待加载任务
     */
    public final ArrayList pendingTasks = new ArrayList();

    /**
     * 触发 ADN SDK 初始化
     *
     * @param context  上下文
     * @param appId    APP ID
     * @param token    渠道 token
     * @param callback 初始化回调
     */
    public abstract void initAdn(Context context, String appId, String token, AdLoadTask callback);

    /**
     * 尝试触发初始化；若正在初始化中则将任务加入等待队列
     *
     * @param task 加载任务
     * @return true - 需要进行初始化；false - 已完成或正在等待初始化
     */
    public synchronized boolean tryStartInit(AdTask task) {
        // Once initialized, the task loads at once on the caller's thread and is never queued.
        if (initialized) {
            if (task != null) {
                ((AdLoadTask) task).startLoad();
            }
            return false;
        }
        // The task is queued before the initializing check. A caller that arrives
        // mid-initialization is still released later by dispatchPending.
        if (task != null) {
            pendingTasks.add(task);
        }
        if (initializing) {
            return false;
        }
        // Only the first caller that finds the SDK neither ready nor initializing gets true, and
        // that caller must run the init.
        initializing = true;
        return true;
    }

    /**
     * 初始化成功，执行等待中的任务
     */
    public synchronized void callInitSuccess() {
        initialized = true;
        initializing = false;
        dispatchPending(true);
    }

    /**
     * 初始化失败，分发失败结果
     */
    public synchronized void callInitFail() {
        // Failure clears both flags, so the next tryStartInit starts a fresh attempt.
        initialized = false;
        initializing = false;
        dispatchPending(false);
    }

    /**
     * 处理等待队列中的任务
     *
     * @param isSuccess true - 初始化成功，放行；false - 初始化失败，分发失败
     */
    public final void dispatchPending(boolean isSuccess) {
        // Copy then clear, so each queued task is handed out once. Entries must be AdLoadTask;
        // null entries are skipped.
        ArrayList tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Object item : tasks) {
            AdTask task = (AdTask) item;
            if (task != null) {
                if (isSuccess) {
                    ((AdLoadTask) task).startLoad();
                } else {
                    ((AdLoadTask) task).loader.countDownFail();
                }
            }
        }
    }
}
