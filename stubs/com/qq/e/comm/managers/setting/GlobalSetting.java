/* Stand-in for the GDT union ad SDK's global settings (not served): keeps what the app sets. */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;
    public static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
    public static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();

    public static void setEnableCollectAppInstallStatus(boolean enable) { collectAppInstallStatus = enable; }

    public static boolean isEnableCollectAppInstallStatus() { return collectAppInstallStatus; }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) { convOptimizeInfo.putAll(info); }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) { agreeReadPrivacyInfo.putAll(info); }
}
