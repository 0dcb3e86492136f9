/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

public enum GmCgPlayStatus {
    StatusStart,
    StatusRTCConnecting,
    StatusRTCConnected,
    StatusStreamQualityConfigGot,
    StatusLoadingFinished,
    StatusFirstFramedRendered
}
