/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

public interface GmCgPlayStatusListener {
    void onGmCgPlayStatusUpdate(GmCgPlayStatus playStatus, Object userData);
    void onGmCgPlayError(GmCgError error);
    void onGmCgPlayLoadingProgressUpdate(GmCgPlayStatus playStatus, int progressPercent, boolean expectFinishTimeSeconds);
    void onGmCgPlaySoftKeyboardShow(boolean show);
    void onGmCgPlayEventVoiceSwitched(boolean enable);
    void onGmCgPlayEventGpsSwitched(boolean enable);
    void onGmCgPlayEventGalleryOpen();
}
