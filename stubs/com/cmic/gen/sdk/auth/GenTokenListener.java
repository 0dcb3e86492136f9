/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
