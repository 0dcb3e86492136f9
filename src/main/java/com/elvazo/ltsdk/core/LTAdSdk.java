/*
 * Entry point of the ad SDK: a singleton with static switches for debug logging, log collection
 * and privacy consent, an init sequence, and one method per ad format that builds a loader and
 * starts it. Every init overload that gets past appid parsing ends in the five-argument int form.
 * That form checks the context, PluginHostOwner.check and privacy consent in that order and stores
 * the appid and appKey. It then either reports an earlier success or starts device-id collection
 * and bootstrap. The loader methods do not check initSuccess themselves.
 */
package com.elvazo.ltsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvazo.ltsdk.check.PluginHostOwner;
import com.elvazo.ltsdk.core.device.OaidCallback;
import com.elvazo.ltsdk.core.device.SdkBootstrap;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerLoadListener;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerLoader;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoader;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialLoadListener;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialLoader;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoLoadListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoLoader;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoadListener;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashLoader;
import com.elvazo.ltsdk.dev.sm.oaid.DeviceIdentifier;
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

public final class LTAdSdk {

    /**
     * In this class init only reads this flag or resets it to false. While it is true, a repeat
     * init reports success at once.
     */
    public static volatile boolean initSuccess = false;

    public static final String versionCode = "2.7.3";
    public static final String sdkVer = "2.7.3";
    private static volatile LTAdSdk sInstance;
    private static final Object lock = new Object();

    private static boolean DEBUG = false;

    private static volatile boolean isWriteLogs = false;

    /**
     * init refuses to run until this is set to true through setPrivacyEnable.
     */
    private static volatile boolean privacyEnable = false;

    private LTAdSdk() {

    }

    /**
     * Double-checked locking on lock; the volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static LTAdSdk getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new LTAdSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否开启debug日志模式
     */
    public static void setDebug(boolean debug) {
        LTAdSdk.DEBUG = debug;
    }

    /**
     * 是否开启debug日志模式
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean isIsWriteLogs() {
        return isWriteLogs;
    }

    /**
     * SDK运行日志收集开关 是否允许收集SDK运行日志,默认为关闭状态
     */
    public static void setIsWriteLogs(boolean isWriteLogs) {
        LTAdSdk.isWriteLogs = isWriteLogs;
    }

    /**
     * 是否已经允许SDK使用隐私数据 默认为关闭
     */
    public static void setPrivacyEnable(boolean privacyEnable) {
        LTAdSdk.privacyEnable = privacyEnable;
    }

    /**
     * 初始化,需要传入一个非null的Context，通常为Application
     *
     * @param context 请使用Application的Context
     */
    public void init(Context context, int appid, String appKey, SdkInitListener listener) {
        init(context, appid, appKey, null, listener);
    }

    public void init(Context context, String appid, String appKey, SdkInitListener listener) {
        init(context, appid, appKey, null, listener);
    }

    /**
     * @param reportListener 是否允许SDK请求\获取 隐私数据
     */
    public void init(Context context, String appid, String appKey, SdkDeviceInfoListener reportListener, SdkInitListener listener) {
        // A non-numeric appid such as "12a" fails here with code 0, but only when a listener
        // exists. With a null listener, paramAppid stays 0 and init continues with appid 0.
        int paramAppid = 0;
        try{
            paramAppid = Integer.parseInt(appid);
        }catch (Exception e){
            if (listener != null) {
                listener.onSdkInitFailed(0, "APPID 错误");
                return;
            }
        }
        init(context, paramAppid, appKey, reportListener, listener);
    }

    /**
     * 初始化,需要传入一个非null的Context，通常为Application
     *
     * @param context        请使用Application的Context
     * @param reportListener 是否允许SDK请求\获取 隐私数据
     * @param listener       初始化结果回调
     */
    public void init(Context context, int appid, String appKey, SdkDeviceInfoListener reportListener, SdkInitListener listener) {
        // Only the first non-null context is captured, as its application context; later calls
        // keep the stored one.
        if (AppContext.context == null) {
            if (context != null) {
                AppContext.context = context.getApplicationContext();
            }
        }
        // Fails with -1 only when no context was captured now or earlier.
        if (AppContext.context == null && context == null) {
            if (listener != null) {
                listener.onSdkInitFailed(-1, "context = null");
            }
            return;
        }

        // A non-null message from PluginHostOwner.check stops init with code -2 and that message.
        String errMsg = PluginHostOwner.check();
        if (errMsg != null) {
            if (listener != null) {
                listener.onSdkInitFailed(-2, "" + errMsg);
            }
            return;
        }

        // This check comes after the host check and uses the same code -2, so callers must tell
        // the two failures apart by message.
        if (!privacyEnable) {
            if (listener != null) {
                listener.onSdkInitFailed(-2, "请在用户授权协议后调用初始化SDK");
            }
            return;
        }

        try {
            // The appid and appKey are stored before the success check, so a repeat call
            // overwrites them even when it returns at once.
            KvStore.getInstance().putString("appid", String.valueOf(appid));
            KvStore.getInstance().putString("wx_appid", appKey);
            if (isInitSuccess()) {
                if (listener != null) {
                    listener.onSdkInitSuccess();
                }
                return;
            } else {
                if (reportListener != null) {
                    reportListener.isUsRequestOAid();
                    reportListener.isUsRequestImei();
                    reportListener.isUsReqeustAndroidId();
                    reportListener.isUsRequestLocation();
                    reportListener.isUsRequestInstallPackages();
                }
                LTAdSdk.initSuccess = false;
            }
            final Context appContext = AppContext.context;
            Application application = null;
            // ActivityTracker and DeviceIdentifier need an Application. If the captured context is
            // not an Application, init fails with code 0.
            if (appContext instanceof Application) {
                application = (Application) appContext;
            }
            if (application == null && (AppContext.context instanceof Application)) {
                application = (Application) AppContext.context;
            }
            if (application != null) {
                ActivityTracker.register(application);
                // Without a stored OAID, DeviceIdentifier.register receives an OaidCallback that
                // carries the context, appid and listener. With an OAID already stored,
                // SdkBootstrap.initAsync starts right away.
                if (!KvStore.getInstance().hasOaid()) {
                    DeviceIdentifier.register(application, false, new OaidCallback(appContext, appid, listener));
                } else {
                    SdkBootstrap.initAsync(appContext, appid, listener);
                }
            } else {
                // With a null listener this failure is silent.
                if (listener != null) {
                    listener.onSdkInitFailed(0, "初始化的 Context 需要是 Application 上下文对象。");
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception from storage or registration is reported as -2 with the appId message,
            // whatever its cause. With no listener it is swallowed.
            if (listener != null) {
                listener.onSdkInitFailed(-2, "appId is invalid");
                return;
            }
        }
    }

    /**
     * 获取开屏
     *
     * @param slot             LTAdSlot实例对象
     * @param loadListener     监听器
     */
    public void getLTAdSplashLoader(LTAdSlot slot, LTAdSplashLoadListener loadListener) {
        // Each call builds a fresh loader and starts it at once; nothing here keeps the loader.
        LTAdSplashLoader loader = new LTAdSplashLoader(slot, loadListener);
        loader.load();
    }

    /**
     * 获取插屏
     *
     * @param activity         绑定的Activity
     * @param slot             LTAdSlot实例对象
     * @param loadListener     监听器
     */
    public void getLTAdInterstitialLoader(Activity activity, LTAdSlot slot, LTAdInterstitialLoadListener loadListener) {
        LTAdInterstitialLoader loader = new LTAdInterstitialLoader(activity, slot, loadListener);
        loader.load();
    }

    /**
     * 获取banner
     *
     * @param slot         LTAdSlot实例对象
     * @param loadListener 监听器
     */
    public void getLTAdBannerLoader(LTAdSlot slot, LTAdBannerLoadListener loadListener) {
        LTAdBannerLoader loader = new LTAdBannerLoader(slot, loadListener);
        loader.load();
    }

    /**
     * 获取插屏
     *
     * @param slot             LTAdSlot实例对象
     * @param loadListener     监听器
     */
    @Deprecated
    public void getLTAdInterstitialLoader(LTAdSlot slot, LTAdInterstitialLoadListener loadListener) {
        // Without an Activity the loader gets only the slot and listener; the Activity overload
        // above is the other choice.
        LTAdInterstitialLoader loader = new LTAdInterstitialLoader(slot, loadListener);
        loader.load();
    }

    /**
     * 获取信息流广告
     *
     * @param slot             LTAdSlot实例对象
     * @param loadListener     监听器
     */
    public void getLTAdDrawLoader(LTAdSlot slot, LTAdDrawLoadListener loadListener) {
        LTAdDrawLoader loader = new LTAdDrawLoader(slot, loadListener);
        loader.load();
    }

    /**
     * Reward video follows the same build-and-load pattern as the other formats.
     */
    public void getLTAdRewardVideoLoader(LTAdSlot slot, LTAdRewardVideoLoadListener loadListener) {
        LTAdRewardVideoLoader loader = new LTAdRewardVideoLoader(slot, loadListener);
        loader.load();
    }
}
