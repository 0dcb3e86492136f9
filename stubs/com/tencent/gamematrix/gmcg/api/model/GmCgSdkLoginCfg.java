/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgSdkLoginCfg {
    public final String bizId;
    public final String userId;
    public final String key;
    public int serverType;
    public String appBizInfo;

    public GmCgSdkLoginCfg(String bizId, String userId, String key) {
        this.bizId = bizId;
        this.userId = userId;
        this.key = key;
    }
}
