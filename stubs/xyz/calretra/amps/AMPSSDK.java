/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps;

import android.content.Context;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;
import xyz.calretra.amps.inner.AMPSMediation;

/**
 * The aggregator's entry. Its mediation config (what its server would send) is the app's string array
 * "amps_mediation_config": one channel adapter a line, "adapter class|channel app id|bidding or waterfall".
 */
public final class AMPSSDK {
    private static Context context;
    private static AMPSInitConfig initConfig;
    private static List<AMPSMediation.Channel> channels = Collections.emptyList();

    private AMPSSDK() {}

    public static synchronized void init(Context ctx, AMPSInitConfig config, IAMPSInitCallback callback) {
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            if (callback != null) callback.failCallback(new AMPSError("-1", "appId is empty"));
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        channels = readChannels(context);
        initConfig = config;
        if (callback != null) callback.successCallback();
    }

    public static synchronized boolean isInitSuccess() { return initConfig != null; }

    public static synchronized Context getContext() { return context; }

    public static synchronized List<AMPSMediation.Channel> getChannels() { return channels; }

    private static List<AMPSMediation.Channel> readChannels(Context context) {
        List<AMPSMediation.Channel> out = new ArrayList<>();
        int id = context.getResources().getIdentifier("amps_mediation_config", "array", context.getPackageName());
        if (id == 0) return out;
        for (String line : context.getResources().getStringArray(id)) {
            String[] parts = line.split("\\|");
            if (parts.length == 3) out.add(new AMPSMediation.Channel(parts[0].trim(), parts[1].trim(), "bidding".equals(parts[2].trim())));
        }
        return out;
    }
}
