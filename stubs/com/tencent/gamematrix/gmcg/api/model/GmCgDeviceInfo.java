/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

/** A cloud device the stand-in allocated to a user, running one game package. */
public class GmCgDeviceInfo {
    public final String deviceId;
    public final String userId;
    public final String pkgName;

    public GmCgDeviceInfo(String deviceId, String userId, String pkgName) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.pkgName = pkgName;
    }
}
