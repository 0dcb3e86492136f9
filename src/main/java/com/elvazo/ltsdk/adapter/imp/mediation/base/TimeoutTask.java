/*
 * A timer task that, when fired, ends the owning loader's request through finish with a timeout
 * message.
 */
package com.elvazo.ltsdk.adapter.imp.mediation.base;

import java.util.TimerTask;

/**
 * 超时任务
 *
 * <p>超时后以失败结束加载</p>
 */
public final class TimeoutTask extends TimerTask {

    public final MediationLoader loader;

    public TimeoutTask(MediationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.finish("广告位请求超时");
    }
}
