/*
 * Records network-type transitions as timestamped text while a connectivity broadcast receiver is
 * registered, and returns the records that fall inside a time window. register() checks that the
 * config enables the monitor, that SdkManager has a context and that no receiver is registered
 * yet, then clears old records and registers. Each connectivity broadcast hands a task to
 * TaskExecutor's single-thread pool. That task reads SdkManager's networkType, refreshes it
 * through updateNetType, and appends "timestamp old new;" to the shared list. Every access to the
 * list synchronizes on the list itself, because the receiver task and the callers of getLogBetween
 * run on different threads.
 */
package com.fensavio.transceiver.transceivertool.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.fensavio.transceiver.SdkManager;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkChangeMonitor {
    public static class InstanceHolder {
        private static final NetworkChangeMonitor instance = new NetworkChangeMonitor();

        public static NetworkChangeMonitor getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static NetworkChangeMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private BroadcastReceiver receiver = null;
    /**
     * Each entry pairs the event time in milliseconds with a string such as "1700 WIFI 4G;". The
     * list is guarded by synchronizing on itself.
     */
    private ArrayList<Pair<Long, String>> records = new ArrayList<Pair<Long, String>>();

    private NetworkChangeMonitor() {
    }

    /**
     * The window is half-open, so an entry stamped 1000 is included for (1000, 2000) but not for
     * (0, 1000). Matching entries are joined with no separator, since each entry already ends with
     * ';'. The result is an empty string when nothing matches.
     */
    public String getLogBetween(long startTimestamp, long endTimestamp) {
        StringBuilder builder = new StringBuilder();
        synchronized (records) {
            for (Pair<Long, String> record : records) {
                if (record.first >= startTimestamp && record.first < endTimestamp) {
                    builder.append(record.second);
                }
            }
        }
        return builder.toString();
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Logger.info("ENQSDK", String.format("onReceive:%s", action));
                if (action != null && action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Logger.info("ENQSDK", "CONNECTIVITY_CHANGE");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The "before" text is built before updateNetType runs, so it holds
                            // the type in effect before the change.
                            long ct = System.currentTimeMillis();
                            // 记录切换前后的网络类型
                            String before = String.format(Locale.getDefault(), "%d %s", ct, SdkManager.getInstance().networkType);
                            SdkManager.getInstance().updateNetType();
                            String record = String.format("%s %s;", before, SdkManager.getInstance().networkType);
                            synchronized (records) {
                                // Once the list holds 65 entries, the whole list is emptied rather
                                // than only the oldest entry, so a window query can lose earlier
                                // history.
                                if (records.size() > 64) {
                                    records.clear();
                                }
                                records.add(new Pair<Long, String>(ct, record));
                            }
                        }
                    };
                    // submitSingle returns false when the single pool is missing or already
                    // running a task, and in that case this change is not recorded.
                    TaskExecutor.getInstance().submitSingle(runnable);
                }
            }
        };
    }

    public void register() {
        if (!SdkManager.getInstance().getConfig().isNetMonitorEnabled()) {
            Logger.error("ENQSDK", "网络切换监听采集模块关闭");
            return;
        }
        if (SdkManager.getInstance().getContext() == null) {
            Logger.error("ENQSDK", "还未进行有效初始化");
            return;
        }
        // A non-null receiver marks an active registration and stops the same receiver from being
        // registered twice.
        if (this.receiver != null) {
            Logger.debug("ENQSDK", "已经注册了监听网络切换");
            return;
        }
        try {
            synchronized (records) {
                // Clearing here limits the log to events from the current registration.
                records.clear();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = createReceiver();
            SdkManager.getInstance().getContext().registerReceiver(receiver, intentFilter);
            Logger.info("ENQSDK", "开始监听网络切换成功");
        } catch (Exception e) {
            Logger.error("ENQSDK", e.toString());
        }
    }

    public void unregister() {
        if (!SdkManager.getInstance().getConfig().isNetMonitorEnabled()) {
            Logger.error("ENQSDK", "网络切换监听采集模块关闭");
            return;
        }
        if (SdkManager.getInstance().getContext() == null) {
            Logger.error("ENQSDK", "还未进行有效初始化");
            return;
        }
        if (receiver == null) {
            Logger.debug("ENQSDK", "还未注册监听网络切换");
            return;
        }
        try {
            SdkManager.getInstance().getContext().unregisterReceiver(receiver);
            Logger.debug("ENQSDK", "停止监听网络切换成功");
            // The field is cleared only after a successful unregister, so a failed attempt leaves
            // it set and a later register() returns early.
            receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("ENQSDK", String.format("停止监听网络切换发生异常:%s", e.toString()));
        }
    }
}
