/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;

public interface GmCgLiveLinkParamsRefreshListener {
    GmCgLiveLinkLoginCfg onRefreshLiveLinkParams();
}
