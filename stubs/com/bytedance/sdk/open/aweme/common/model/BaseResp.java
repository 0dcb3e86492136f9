/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

/** An answer of the Douyin app; it travels back to the caller's entry activity in the intent's extras. */
public class BaseResp {
    public static final String EXTRA_TYPE = "_douyin_standin_type";
    public int errorCode;
    public String errorMsg;

    public void toBundle(Bundle bundle) {
        bundle.putInt("_douyin_standin_error_code", errorCode);
        bundle.putString("_douyin_standin_error_msg", errorMsg);
    }

    public void fromBundle(Bundle bundle) {
        errorCode = bundle.getInt("_douyin_standin_error_code");
        errorMsg = bundle.getString("_douyin_standin_error_msg");
    }
}
