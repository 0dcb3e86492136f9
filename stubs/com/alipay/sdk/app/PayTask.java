/* Stand-in for the Alipay SDK's PayTask (not served by the registries here): no wallet, no payment. As a
 * billing stand-in it answers that the user cancelled (6001) unless a test's own call sets the answer. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with. */
    public static void setResultStatusForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
