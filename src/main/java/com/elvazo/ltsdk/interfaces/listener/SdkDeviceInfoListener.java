package com.elvazo.ltsdk.interfaces.listener;

/**
 * The app's answers on which device data the SDK may read.
 */
public interface SdkDeviceInfoListener {
    boolean isUsRequestImei();

    boolean isUsRequestOAid();

    String getDevOAid();

    boolean isUsReqeustAndroidId();

    boolean isUsRequestLocation();

    boolean isUsRequestInstallPackages();
}
