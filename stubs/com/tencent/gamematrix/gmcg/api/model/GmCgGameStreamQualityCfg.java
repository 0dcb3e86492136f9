/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameStreamQualityCfg {
    public final int pId;
    public final String pName;
    public final boolean pIsDefault;

    public GmCgGameStreamQualityCfg(int pId, String pName, boolean pIsDefault) {
        this.pId = pId;
        this.pName = pName;
        this.pIsDefault = pIsDefault;
    }
}
