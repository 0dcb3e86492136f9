/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

public interface GmCgPlayPushEventListener {
    void onGmCgPlayPushEventTimeUpdate(long leftTime);
    void onGmCgPlayPushEventTimeNotEnoughV2(long threshold, long remainTimeSeconds, boolean isInQueue, int userActType);
    void onGmCgPlayPushEventGameRechargeGiveTime(String gameId, int giveTimeHours, int rechargeAmount, String remainTimeSeconds);
}
