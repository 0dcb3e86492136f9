/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameConfigInfo {
    /** 0 unset, 1 portrait, 2 landscape. */
    public int pScreenOrientation;
}
