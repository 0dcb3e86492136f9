package com.elvazo.ltsdk.core.bean;

/**
 * An own-ad request: the slot and the device it is shown on.
 */
public final class TestRequest {
    public String appid;
    public String adId;
    public String adType;
    public int adCount;
    public int width;
    public int height;
    public String ua;
    public String oaid;
    public String os = "android";
    public String osv;
    public String model;
    public int screenWidth;
    public int screenHeight;
}
