/*
 * Holds one version-string constant; the private constructor blocks instantiation.
 */
package org.zallenor;

public final class HaimaRtcCppStrings {

    /**
     * Webrtc版本号
     */
    public static final String HM_RTC_SDK_VERSION = "3.0.1.0.cfba87b.08191830";

    private HaimaRtcCppStrings() {
    }
}
