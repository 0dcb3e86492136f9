/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(EXTRA_TYPE, "auth");
            bundle.putString("_douyin_standin_auth_code", authCode);
            bundle.putString("_douyin_standin_state", state);
            bundle.putString("_douyin_standin_granted", grantedPermissions);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            authCode = bundle.getString("_douyin_standin_auth_code");
            state = bundle.getString("_douyin_standin_state");
            grantedPermissions = bundle.getString("_douyin_standin_granted");
        }
    }
}
