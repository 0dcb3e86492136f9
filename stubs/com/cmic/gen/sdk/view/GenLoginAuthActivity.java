/* Stand-in for the China Mobile one-key login SDK (a sign-in service, not served): only the members the app calls. */
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import java.util.ArrayList;
import java.util.List;

/** The auth page: shows the app's custom content view from the theme config. */
public class GenLoginAuthActivity extends Activity {
    private static final List<GenLoginAuthActivity> open = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GenAuthThemeConfig config = GenAuthnHelper.getInstance(this).getAuthThemeConfig();
        View content = config == null ? null : config.authContentView;
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            setContentView(content);
        }
        open.add(this);
    }

    @Override
    protected void onDestroy() {
        open.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        for (GenLoginAuthActivity a : new ArrayList<>(open)) a.finish();
    }
}
