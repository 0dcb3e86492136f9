package com.elvazo.ltsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mini program by its id and path through the system's handler of the mini-program link.
 */
public final class MiniAppLauncher {
    private MiniAppLauncher() {
    }

    public static void launch(Context context, String miniAppId, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business/?appid=" + Uri.encode(miniAppId) + "&path=" + Uri.encode(path)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.log("mini app launch fail：%s", e.getMessage());
        }
    }
}
