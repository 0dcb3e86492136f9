package com.fensavio.transceiver;

import android.content.Context;
import android.os.Build;

import com.fensavio.transceiver.transceivertool.net.DeviceInfo2;
import com.fensavio.transceiver.transceivertool.net.Logger;
import com.fensavio.transceiver.transceivertool.net.NetworkChangeMonitor;
import com.fensavio.transceiver.transceivertool.net.NetworkUtils;
import com.fensavio.transceiver.transceivertool.net.TaskExecutor;
import com.fensavio.transceiver.transceivertool.report.Reporter;
import com.fensavio.transceiver.transceivertool.task.BaseTask;
import com.sydalix.sagame.R;

import java.util.LinkedList;

/**
 * 诊断工具入口：init后由addTask接收任务，在任务线程池中执行并上报
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    private Context context;
    private final LinkedList<BaseTask> tasks = new LinkedList<>();

    public String networkType = "";
    public String clientType = "";
    public String clientAddr = "";
    public String clientIpv4 = "";
    public String clientIpv6 = "";
    public String localDnsV4 = "";
    public String localDnsV6 = "";
    public GameCallback gameCallback;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (getConfig().cosUrl == null) {
            getConfig().cosUrl = context.getString(R.string.transceiver_cos_url);
        }
        DeviceInfo2.getInstance().setBuildInfo(Build.DEVICE, Build.BRAND, Build.BOARD, Build.HARDWARE,
                Build.MANUFACTURER, Build.MODEL, Build.HARDWARE, Build.PRODUCT);
        Reporter.getInstance().init();
        TaskExecutor.getInstance().initPools();
        updateNetType();
        NetworkChangeMonitor.getInstance().register();
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    public void updateNetType() {
        networkType = NetworkUtils.getNetworkType(context);
        clientType = NetworkUtils.getIpStackType();
    }

    /**
     * 把任务插入队列的index位置（-1为队尾），由任务线程池按队列顺序执行
     */
    public void addTask(int index, BaseTask task) {
        synchronized (tasks) {
            if (index < 0 || index > tasks.size()) {
                tasks.add(task);
            } else {
                tasks.add(index, task);
            }
        }
        TaskExecutor.getInstance().submit(this::runNextTask);
    }

    private void runNextTask() {
        BaseTask task;
        synchronized (tasks) {
            task = tasks.poll();
        }
        if (task == null) {
            return;
        }
        if (!task.checkParams()) {
            Logger.error("ENQSDK", "task params invalid: " + task.getClass().getSimpleName());
            return;
        }
        task.execute();
        if (!task.reportsItself()) {
            task.reportResult();
        }
    }
}
