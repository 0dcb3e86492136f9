/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import android.content.Intent;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherResult;

public interface GmCgGameLauncherListener {
    void onJumpToLoginLauncher(Intent intent, int requestCode);
    void onJumpToMiniProgram(int channelType, String miniProgramId, int miniProgramType, String miniProgramPath);
    void onGameLauncherError(GmCgError error);
    void onGameLauncherSuccess(GmCgGameLauncherResult result);
}
