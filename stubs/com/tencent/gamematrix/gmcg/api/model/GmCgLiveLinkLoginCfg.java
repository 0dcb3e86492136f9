/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgLiveLinkLoginCfg {
    public String livePlatId;
    public String gameId;
    public String t;
    public String actId;
    public String faceUrl;
    public String nickName;
    public String appPackageName;
    public String appQQConnectId;
    public String userId;
    public String code;
    public String nonce;
    public String sigForJumpMiniProgram;
    public String sigForQueryLoginStatus;
}
