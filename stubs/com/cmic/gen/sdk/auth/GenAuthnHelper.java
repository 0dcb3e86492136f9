/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.content.Intent;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device has no mobile-network login: every request is answered with a failure (resultCode "-1"), the way
 * a phone without a SIM data connection is answered, unless a test's own call to setAnswer gives another one.
 * loginAuth opens the auth page (GenLoginAuthActivity) and answers the listener.
 */
public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    private static JSONObject answer;
    private final Context context;
    private GenAuthThemeConfig themeConfig;
    private boolean apkContentSigners;
    private boolean scrip;

    private GenAuthnHelper(Context context) { this.context = context; }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper(context.getApplicationContext());
        return instance;
    }

    /** For tests only: the answer the next requests get; null restores the no-network answer. */
    public static void setAnswer(JSONObject result) { answer = result; }

    public void enableApkContentSigners(boolean enable) { apkContentSigners = enable; }

    public void setAuthThemeConfig(GenAuthThemeConfig config) { themeConfig = config; }

    public GenAuthThemeConfig getAuthThemeConfig() { return themeConfig; }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, result(appId, appKey));
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        context.startActivity(new Intent(context, GenLoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        JSONObject result = result(appId, appKey);
        scrip = "103000".equals(result.optString("resultCode"));
        listener.onGetTokenComplete(requestCode, result);
    }

    public void quitAuthActivity() { GenLoginAuthActivity.finishAll(); }

    public void delScrip() { scrip = false; }

    private JSONObject result(String appId, String appKey) {
        try {
            if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                return new JSONObject().put("resultCode", "-2").put("desc", "appId or appKey is empty");
            }
            if (answer != null) return new JSONObject(answer.toString());
            return new JSONObject().put("resultCode", "-1").put("desc", "no mobile data network");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
