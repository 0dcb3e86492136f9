/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
