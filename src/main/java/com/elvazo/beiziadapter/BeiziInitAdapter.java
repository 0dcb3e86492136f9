/*
 * Owns the one-time initialisation of LTAdSdk that all the Beizi ad adapters share through
 * getInstance. The SDK init runs only while LTAdSdk reports no success and the initialized flag is
 * unset; otherwise the call goes straight to the base success path. On SDK success, the caller's
 * callback runs and then the flag is set. On failure, the error is wrapped in an AMPSError with
 * the numeric code as a string, and the flag stays false so a later call tries again.
 */
package com.elvazo.beiziadapter;

import android.content.Context;
import android.util.Log;

import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class BeiziInitAdapter extends AMPSChannelInitMediation {

    public static BeiziInitAdapter instance;

    /**
     * Lazily creates the single instance; the method is synchronized, so two threads cannot both
     * create one.
     */
    public static synchronized BeiziInitAdapter getInstance() {
        if(instance == null) {
            synchronized (BeiziInitAdapter.class) {
                instance = new BeiziInitAdapter();
            }
        }
        return instance;
    }

    public boolean initialized = false;

    @Override
    public void initSDK(AMPSInitAdapterConfig initConfig, final IAMPSChannelInitCallBack callBack) {

        Context context = AMPSSDK.getContext();
        if(LTAdSdk.isInitSuccess() || initialized) {
            initSDKSuccess(callBack);
        } else {
            String appId = initConfig.getAppId();
            Log.d("beiziadapter-init", "appid=" + appId);
            // Privacy mode is switched on before init is called.
            LTAdSdk.setPrivacyEnable(true);
            // The device-info listener allows location, IMEI, Android ID, OAID and
            // installed-package requests, and supplies no OAID of its own.
            LTAdSdk.getInstance().init(context, appId, null, new SdkDeviceInfoListener() {
                @Override
                public boolean isUsRequestLocation() {
                    return true;
                }
                
                @Override
                public boolean isUsRequestImei() {
                    return true;
                }

                @Override
                public boolean isUsReqeustAndroidId() {
                    return true;
                }

                @Override
                public String getDevOAid() {
                    return null;
                }

                @Override
                public boolean isUsRequestOAid() {
                    return true;
                }

                @Override
                public boolean isUsRequestInstallPackages() {
                    return true;
                }
            }, new SdkInitListener() {

                @Override
                public void onSdkInitSuccess() {
                    if(callBack != null) {
                        callBack.successCallBack();
                    }
                    initialized = true;
                }

                @Override
                public void onSdkInitFailed(int errCode, String errorMsg) {
                    if(callBack != null) {
                        callBack.failCallBack(new AMPSError(String.valueOf(errCode), errorMsg));
                    }
                }
            });
        }
    }
}
