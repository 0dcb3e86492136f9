/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.sdk;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg;

/**
 * Joins the cloud's queue, reports its place (type 1), waits its turn, cold-starts the device when asked
 * (type 2) and hands over the allocated device (type 3).
 */
public class GmCgPlayAllocator {
    private final GmCgAllocatorCfg cfg;
    private final String userId;
    private GmCgPlayAllocatorListener listener;

    GmCgPlayAllocator(GmCgAllocatorCfg cfg, String userId) {
        this.cfg = cfg;
        this.userId = userId;
    }

    public void setPlayAllocatorListener(GmCgPlayAllocatorListener listener) {
        this.listener = listener;
    }

    public void startAllocate() {
        if (userId == null) {
            GmCgSdk.post(() -> listener.onGmCgAllocatorError(new GmCgError(1003, "not logged in")), 0);
            return;
        }
        GmCgSdk.queue.add(this);
        int position = GmCgSdk.queue.indexOf(this) + 1;
        GmCgAllocateDeviceInfo queued = new GmCgAllocateDeviceInfo();
        queued.mCgPlayQueueInfo.pWaitPos = position;
        queued.mCgPlayQueueInfo.pWaitSec = (int) (position * GmCgSdk.STEP_MS / 1000);
        queued.mCgPlayQueueInfo.pSaturated = position > 1;
        GmCgSdk.post(() -> listener.onGmCgAllocatorUpdate(1, false, queued), 0);
        GmCgSdk.post(() -> {
            GmCgSdk.queue.remove(this);
            if (cfg.needColdStartDevice) {
                for (int percent = 50; percent <= 100; percent += 50) {
                    GmCgAllocateDeviceInfo starting = new GmCgAllocateDeviceInfo();
                    starting.mCgColdStartDeviceInfo.startPercent = percent;
                    listener.onGmCgAllocatorUpdate(2, false, starting);
                }
            }
            GmCgAllocateDeviceInfo ready = new GmCgAllocateDeviceInfo();
            ready.mDeviceInfo = GmCgSdk.allocateDevice(userId, cfg.pkgName);
            listener.onGmCgAllocatorUpdate(3, true, ready);
        }, position * GmCgSdk.STEP_MS);
    }
}
