/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgPlayPerfInfo {
    public int pVideoRtt;
    public long pVideoPacketsReceived;
    public long pVideoPacketsLost;
}
