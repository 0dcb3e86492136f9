/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameConfigInfo;
import java.util.List;

public interface GmCgApiService {
    interface GetMyDevicesResultListener {
        void onGotFail(GmCgError error);
        void onGotMyDevices(List<GmCgDeviceInfo> devices);
    }

    interface GetGameConfigResultListener {
        void onGotFail(GmCgError error);
        void onGotGameConfig(GmCgGameConfigInfo gameConfigInfo);
    }

    interface ActionResultListener {
        void onActionSucceed();
        void onActionResult(GmCgError error);
    }

    void getMyDevices(GetMyDevicesResultListener listener);

    void getGameConfigInfo(String pkgName, GetGameConfigResultListener listener);
}
