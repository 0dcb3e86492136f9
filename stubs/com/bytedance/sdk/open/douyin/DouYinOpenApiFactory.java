/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import java.util.ArrayList;

/**
 * The Douyin app counts as installed when its package is. A request starts that app with the request in the
 * intent's extras (action ACTION_SHARE or ACTION_AUTHORIZE); the app answers by starting the caller's entry
 * activity with a BaseResp in the extras, which handleIntent reads back.
 */
public class DouYinOpenApiFactory {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String ACTION_SHARE = "com.ss.android.ugc.aweme.standin.SHARE";
    public static final String ACTION_AUTHORIZE = "com.ss.android.ugc.aweme.standin.AUTHORIZE";

    public static DouYinOpenApi create(Activity activity) { return create((Context) activity); }

    public static DouYinOpenApi create(final Context context) {
        return new DouYinOpenApi() {
            @Override
            public boolean isAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isAppSupportShareToPublish() { return isAppInstalled(); }

            @Override
            public boolean share(Share.Request request) {
                if (!isAppInstalled() || request.mMediaContent == null || request.mMediaContent.mMediaObject == null) return false;
                ArrayList<String> paths = request.mMediaContent.mMediaObject.paths();
                Intent intent = new Intent(ACTION_SHARE).setPackage(DOUYIN_PACKAGE)
                        .putExtra("caller_package", context.getPackageName())
                        .putExtra("caller_local_entry", request.callerLocalEntry)
                        .putStringArrayListExtra("media_paths", paths)
                        .putExtra("state", request.mState)
                        .putExtra("share_to_publish", request.shareToPublish);
                if (request.shareParam != null && request.shareParam.titleObject != null) {
                    intent.putExtra("title", request.shareParam.titleObject.title);
                }
                start(intent);
                return true;
            }

            @Override
            public boolean authorize(Authorization.Request request) {
                if (!isAppInstalled()) return false;
                start(new Intent(ACTION_AUTHORIZE).setPackage(DOUYIN_PACKAGE)
                        .putExtra("caller_package", context.getPackageName())
                        .putExtra("scope", request.scope)
                        .putExtra("state", request.state));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                String type = extras == null ? null : extras.getString(BaseResp.EXTRA_TYPE);
                BaseResp resp = "auth".equals(type) ? new Authorization.Response()
                        : "share".equals(type) ? new Share.Response() : null;
                if (resp == null) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }

            private void start(Intent intent) {
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
    }
}
