/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.view;

import android.view.View;

/** The auth page's look; the stand-in page shows only the custom content view. */
public class GenAuthThemeConfig {
    public View authContentView;
    public GenAuthLoginListener loginListener;
    public boolean privacyState, backButton;

    public static class Builder {
        private final GenAuthThemeConfig config = new GenAuthThemeConfig();

        public Builder setNumberOffsetX(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setCheckBoxAccurateClick(boolean v) { return this; }
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2,
                                           String name3, String url3, String name4, String url4) { return this; }
        public Builder setPrivacyText(int size, int color, int linkColor, boolean gravityCenter, boolean bold) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setPrivacyOffsetY_B(int v) { return this; }
        public Builder setProvideTextOffsetY_B(int v) { return this; }
        public Builder setCheckBoxLocation(int v) { return this; }
        public Builder setPrivacyState(boolean v) { config.privacyState = v; return this; }
        public Builder setBackButton(boolean v) { config.backButton = v; return this; }
        public Builder setGenAuthLoginListener(GenAuthLoginListener l) { config.loginListener = l; return this; }
        public Builder setAuthContentView(View v) { config.authContentView = v; return this; }
        public GenAuthThemeConfig build() { return config; }
    }
}
