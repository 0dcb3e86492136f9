/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import android.content.Intent;

public interface GmCgGameLauncher {
    void setLiveLinkParamsRefreshListener(GmCgLiveLinkParamsRefreshListener listener);
    void setGameLauncherListener(GmCgGameLauncherListener listener);
    void startGameLauncher();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onActivityResume();
}
