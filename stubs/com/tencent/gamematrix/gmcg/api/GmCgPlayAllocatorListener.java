/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;

/** type 1: queueing, 2: cold start, 3: device ready. */
public interface GmCgPlayAllocatorListener {
    void onGmCgAllocatorError(GmCgError error);
    void onGmCgAllocatorUpdate(int type, boolean flag, GmCgAllocateDeviceInfo deviceInfo);
}
