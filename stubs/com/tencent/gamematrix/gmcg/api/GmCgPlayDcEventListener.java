/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import android.content.Intent;

public interface GmCgPlayDcEventListener {
    void onGmCgPlayDcEventLoginRequest(int channelType);
    void onGmCgPlayDcEventLoginResult(String data, int p1, boolean p2);
    void onGmCgPlayDcEventWXFaceIdentify(String identifyUrl);
    void onGmCgPlayDcEventQQIntentForward(Intent intent);
    void onGmCgPlayDcEventScreenRotate(int gameOrientation);
}
