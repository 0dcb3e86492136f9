/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgAllocateDeviceInfo {
    public static class PlayQueueInfo {
        public int pWaitPos;
        public int pWaitSec;
        public boolean pSaturated;
    }

    public static class ColdStartDeviceInfo {
        public int startPercent;
    }

    public PlayQueueInfo mCgPlayQueueInfo = new PlayQueueInfo();
    public ColdStartDeviceInfo mCgColdStartDeviceInfo = new ColdStartDeviceInfo();
    public GmCgDeviceInfo mDeviceInfo;
}
