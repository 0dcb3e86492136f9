package com.fensavio.transceiver;

/**
 * 接入方配置：上报的公共字段和功能开关，在SdkManager.init前设置
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String appId;
    public String openId;
    public String xid;
    public String executeScene;
    public String netProtType;
    public String netAccessType;
    // cos-put上传的存储服务地址，未设置时init取R.string.transceiver_cos_url
    public String cosUrl;
    public boolean netMonitorEnabled = true;
    public boolean callbackEnabled = true;

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isNetMonitorEnabled() {
        return netMonitorEnabled;
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }
}
