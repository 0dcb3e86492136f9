/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import java.util.Map;

public interface GmCgPlayPerfListener {
    void onGmCgPlayPerfUpdate(GmCgPlayPerfInfo perfInfo);
    void onGmCgPlayPerfStreamQualityAdjust(boolean enable, GmCgGameStreamQualityCfg adjustedCfg);
    void onGmCgPlayPerfStreamStutterHappen();
    void onGmCgPlayPerfStreamShutterLatency(int streamId, long latencyMills, int fps);
    void onGmCgPlayVDecoderPerfData(String streamId, Map<String, String> perfDataMap);
}
