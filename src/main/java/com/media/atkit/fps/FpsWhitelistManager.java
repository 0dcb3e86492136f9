package com.media.atkit.fps;

import android.content.Context;
import android.os.Build;

import com.media.atkit.utils.Fps30WhiteUtils;

/**
 * Whether this device is one whose stream is held to 30 fps.
 */
public class FpsWhitelistManager {
    public interface Callback {
        void onResult(boolean fps30);
    }

    private static final FpsWhitelistManager INSTANCE = new FpsWhitelistManager();
    private boolean fps30 = false;

    public static FpsWhitelistManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        fps30 = false;
    }

    public void getFpsWhitelist(Callback callback) {
        fps30 = Build.MODEL != null && Fps30WhiteUtils.isDeviceMatched(Build.VERSION.RELEASE, Build.MODEL);
        if (callback != null) {
            callback.onResult(fps30);
        }
    }
}
