/*
 * Persists up to ten task records as JSON strings in the private SharedPreferences file
 * "enqTaskList", keyed by caller-chosen keys, and reloads those still inside an expiry window.
 * init() reads the config and opens the file; it must run after SdkManager has a context. Until
 * then, or when caching is disabled, the save and remove calls do nothing and loadTasks returns
 * null. loadTasks also deletes entries that are empty, unparsable or expired.
 */
package com.fensavio.transceiver.transceivertool.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensavio.transceiver.SdkManager;
import com.fensavio.transceiver.transceivertool.model.TaskRecord;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 任务缓存队列，用以保存缓存的任务
 */
public class TaskCache {
    public static class InstanceHolder {
        private static final TaskCache instance = new TaskCache();

        public static TaskCache getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static TaskCache getInstance() {
        return InstanceHolder.getInstance();
    }

    private boolean enabled = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * 259200 seconds is 72 hours. init() replaces it with the configured value when caching is
     * enabled.
     */
    private long expirySeconds = 259200; //1小时 3600s  3天:4320min

    private TaskCache() {
    }

    /**
     * 移除一个缓存任务
     */
    public void removeTask(String key) {
        if (enabled) {
            if (editor == null || prefs == null || !prefs.contains(key)) {
                return;
            }
            editor.remove(key);
            // commit writes synchronously, so the removal is on disk before this returns.
            editor.commit();
        }
    }

    //保存一个缓存任务
    public void saveTask(String key, TaskRecord task) {
        if (enabled) {
            if (editor == null) {
                return;
            }
            // The cap counts every key in the file. Once ten exist, new tasks are dropped rather
            // than replacing old ones.
            if (prefs.getAll().size() >= 10) {
                return;
            }
            if (task == null || task.status.compareToIgnoreCase("1") != 0) {
                return; //只存储执行状态status=1的任务
            }
            // An existing key is never overwritten, so the first saved record for a key is the one
            // that remains.
            if (prefs.contains(key)) {
                return;
            }
            editor.putString(key, task.toJsonString());
            editor.commit();
        }
    }

    /**
     * enabled is set before the context check. With caching on but no context, prefs and editor
     * stay null, and the save, remove and load calls all return early.
     */
    public void init() {
        if (SdkManager.getInstance().getConfig().isTaskCacheEnabled()) {
            enabled = true;
            expirySeconds = SdkManager.getInstance().getConfig().getTaskCacheExpireSeconds();
        }
        if (SdkManager.getInstance().getContext() == null) {
            return;
        }
        if (enabled) {
            prefs = SdkManager.getInstance().getContext().getSharedPreferences("enqTaskList", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    //取出缓存队列
    public ArrayList<TaskRecord> loadTasks() {
        long curTimstamp = System.currentTimeMillis();
        if (!enabled) {
            return null;
        }
        if (prefs == null || editor == null) {
            return null;
        }
        ArrayList<TaskRecord> list = new ArrayList<TaskRecord>();
        for (String taskKey : prefs.getAll().keySet()) {
            String taskString = prefs.getString(taskKey, "");
            if (taskString.length() < 1) {
                removeTask(taskKey);
                continue;
            }
            try {
                TaskRecord task = new TaskRecord();
                boolean succ = task.parse(new JSONObject(taskString));
                // task.timestamp is compared in milliseconds. With the default 259200 s, a task
                // stamped T is kept while the current time is below T + 259,200,000.
                if (succ && task.timestamp + expirySeconds * 1000 > curTimstamp) {
                    list.add(task);
                } else {
                    removeTask(taskKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
