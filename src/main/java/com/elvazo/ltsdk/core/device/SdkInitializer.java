/*
 * Performs the server-side init handshake for one app id and turns the reply into registered
 * channel adapters. The outcome goes into shared static state: LTAdSdk.initSuccess and the
 * AdapterManager singleton's adnBean and adapters map. The caller must set appId and listener
 * before calling init(). Success or failure reaches the listener, and initSuccess changes, only
 * when the listener is non-null.
 */
package com.elvazo.ltsdk.core.device;

import android.content.Context;
import android.util.Log;

import com.dradeza.core.logwriter.LogWriter;
import com.google.gson.Gson;
import com.elvazo.ltsdk.adapter.base.AdChannel;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.adapter.manager.ChannelChecker;
import com.elvazo.ltsdk.cache.log.LogCache;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.bean.bodys.InitRequestBean;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.http.root.GsonHolder;
import com.elvazo.ltsdk.core.http.root.JsonRequest;
import com.elvazo.ltsdk.interfaces.ApiConstants;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.BodyCrypto;
import com.elvazo.ltsdk.utils.SdkStateUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * SDK init flow:
 * <pre>
 *   init()
 *     ├── not yet initialized: run InitTask, then requestInit()
 *     └── already initialized: requestInit() directly
 *   requestInit()
 *     ├── encrypts the init request JSON and calls /sdk/site/init
 *     ├── success: handleInitResponse(...)
 *     └── error: reportInitError(...)
 *   handleInitResponse(...)
 *     ├── decrypts the response data
 *     ├── hands the ADN bean to AdapterManager
 *     ├── registers an adapter for every available channel of every media site
 *     └── initSuccess = true, listener.onSdkInitSuccess()
 * </pre>
 */
public final class SdkInitializer {
    /**
     * Read by init() and by the InitTask completion lambda, so it must be set before init() is
     * called.
     */
    public int appId;
    public SdkInitListener listener;

    /**
     * The context argument is not stored or used.
     */
    public SdkInitializer(Context context) {
    }

    /**
     * The InitTask's completion action marks the SDK initialized before it sends the request, so a
     * later init() on any instance skips the task and goes straight to requestInit.
     */
    public final void init() {
        if (SdkStateUtils.isInitialized()) {
            this.requestInit(this.appId, this.listener);
        } else {
            InitTask initTask = new InitTask(this.appId, this.listener, () -> {
                SdkStateUtils.setInitialized();
                requestInit(appId, listener);
            });
            AsyncExecutor.executor.execute(initTask);
        }
    }

    public final void requestInit(int i, SdkInitListener sdkInitListener) {
        // The app id is sent as its decimal string, e.g. 42 becomes "42".
        InitRequestBean initRequestBean = new InitRequestBean(String.valueOf(i));
        String bodyEnString = BodyCrypto.encrypt(new Gson().toJson(initRequestBean));
        // The URL is BASE_URL decoded as UTF-8, then the init path, with the BodyCrypto output of
        // the Gson JSON appended as the args parameter.
        String str = new String(ApiConstants.BASE_URL, StandardCharsets.UTF_8) + "/sdk/site/init?args=" + bodyEnString;
        Gson gson = GsonHolder.gson;
        JsonRequest jsonRequest = new JsonRequest(str);
        // The response object is cast to ADNInfo, so the request must deliver that type.
        jsonRequest.successCallback = (code, response) -> handleInitResponse(sdkInitListener, code, (ADNInfo) response);
        jsonRequest.errorCallback = (code, message) -> reportInitError(sdkInitListener, code, message);
        jsonRequest.send();
    }

    /**
     * Replaces adnInfo.data in place with its decrypted form. On any exception it reports failure
     * with the received code and returns before AdapterManager is touched.
     */
    public final void handleInitResponse(SdkInitListener sdkInitListener, int i1, ADNInfo adnInfo) {
        try {
            adnInfo.data = BodyCrypto.decrypt(adnInfo.data);
        } catch (Exception e) {
            if (sdkInitListener != null) {
                LTAdSdk.initSuccess = false;
                sdkInitListener.onSdkInitFailed(i1, "init error:config body encrypt error");
            }
            return;
        }
        // The bean is stored first because the loop below reads it back through getAdnBean().
        AdapterManager.getInstance().adnBean = adnInfo.getAdnBean();
        AdapterManager adapterManager = AdapterManager.getInstance();
        // The map is created only once and kept across calls, so adapters registered by an earlier
        // init stay in place.
        if (adapterManager.adapters == null) {
            adapterManager.adapters = new HashMap<>();
        }
        for (ADNInfo.Bean.MediaSiteBean mediaSiteBean : adapterManager.getAdnBean().getMediaSite()) {
            for (ADNInfo.Bean.MediaSiteBean.ConcatListBean concatListBean : mediaSiteBean.getConcatList()) {
                // LITEMOB entries never get an adapter here.
                if (concatListBean.getChannel().equals(AdChannel.LITEMOB)) {
                    continue;
                }
                // A channel listed under several media sites is registered once, keyed by the
                // channel's key.
                if (adapterManager.adapters.containsKey(concatListBean.getChannel().getKey())) {
                    continue;
                }
                // Unavailable channels leave no entry, so a later init checks them again.
                ChannelChecker channelChecker = new ChannelChecker(concatListBean.getChannel(), concatListBean.getChannel().getSdkName());
                if (!channelChecker.isAvailable()) {
                    continue;
                }
                // the adapter is picked by the channel's position in AdChannel
                switch (concatListBean.getChannel().ordinal()) {
                    // Ordinals 1 to 12 each map to one adapter class, e.g. ordinal 3 gets the gt
                    // SdkAdapter. Reordering the AdChannel constants therefore changes which
                    // adapter a channel receives.
                    case 1: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.windad.SigmobInitAdapter());
                        break;
                    }
                    case 2: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.jutui.AdapterChannel2());
                        break;
                    }
                    case 3: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.gt.SdkAdapter());
                        break;
                    }
                    case 4: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.ads.SyInitAdapter());
                        break;
                    }
                    case 5: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.ads2.AdapterChannel5());
                        break;
                    }
                    case 6: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.ptg.AdapterChannel6());
                        break;
                    }
                    case 7: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.fullscreen.AdapterChannel7());
                        break;
                    }
                    case 8: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.ads3.AdapterChannel8());
                        break;
                    }
                    case 9: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.blk.BlkInitAdapter());
                        break;
                    }
                    case 10: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.fission.AdapterChannel10());
                        break;
                    }
                    case 11: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.ads4.SdkInitAdapter());
                        break;
                    }
                    case 12: {
                        adapterManager.adapters.put(concatListBean.getChannel().getKey(), new com.elvazo.ltsdk.adapter.imp.csj.AdapterChannel12());
                        break;
                    }
                    // Ordinal 0, and any ordinal above 12, registers nothing.
                    default:
                        break;
                }
            }
        }
        // Success is reported even when no adapter was registered.
        if (sdkInitListener != null) {
            LTAdSdk.initSuccess = true;
            sdkInitListener.onSdkInitSuccess();
            // The app id in the log line comes from this instance's field, not from the response.
            int id = appId;
            try {
                String message = "LTAdSdk init success APPID = [ " + id + " ], SDK version = [ 2.7.3 ]";
                // The line is written to the log writer only when SDK log writing and LogCache are
                // both enabled and a writer exists. It goes to logcat separately in debug mode,
                // prefixed with the current thread id and name.
                if (LTAdSdk.isIsWriteLogs() && LogCache.enabled && LogCache.writer != null) {
                    String threadMessage = "[thread = " + Thread.currentThread().getId() + ":" + Thread.currentThread().getName()
                            + "] " + message;
                    LogWriter.getInstance().print(threadMessage);
                }
                if (LTAdSdk.isDebug()) {
                    Log.d("LTAdSdk-log",
                            "[thread = " + Thread.currentThread().getId() + ":" + Thread.currentThread().getName()
                            + "] " + message);
                }
            } catch (Exception e) {
                // A logging failure is only printed, so it cannot undo the success already
                // reported.
                Log.d("LTAdSdk-log", "log write error: " + e.getMessage());
            }
        }
    }

    /**
     * Passes the code through and prefixes the message, e.g. code 500 with "timeout" yields
     * onSdkInitFailed(500, "init error:timeout"). Nothing happens when the listener is null.
     */
    public final void reportInitError(SdkInitListener sdkInitListener, int s, String e) {
        if (sdkInitListener != null) {
            LTAdSdk.initSuccess = false;
            sdkInitListener.onSdkInitFailed(s, "init error:" + e);
        }
    }
}
