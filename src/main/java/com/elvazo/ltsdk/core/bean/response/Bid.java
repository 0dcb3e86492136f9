package com.elvazo.ltsdk.core.bean.response;

import java.util.List;

/**
 * One own ad of the ad server's answer: price, material, tracking URLs and click target.
 */
public final class Bid {
    private double price;
    private String title;
    private String desc;
    private String imgUrl;
    private String iconUrl;
    private List<String> showMurls;
    private List<String> clickMurls;
    private String clickurl;
    private String deeplink;
    private List<String> deeplinkSucc;
    private String miniAppId;
    private String miniAppPath;
    private App app;

    public double getPrice() { return price; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getImgUrl() { return imgUrl; }

    public String getIconUrl() { return iconUrl; }

    public List<String> getShowMurls() { return showMurls; }

    public List<String> getClickMurls() { return clickMurls; }

    public String getClickurl() { return clickurl; }

    public String getDeeplink() { return deeplink; }

    public List<String> getDeeplinkSucc() { return deeplinkSucc; }

    public String getMiniAppId() { return miniAppId; }

    public String getMiniAppPath() { return miniAppPath; }

    public App getApp() { return app; }

    /**
     * The app an ad promotes.
     */
    public static final class App {
        private String bundle;
        private String name;

        public String getBundle() { return bundle; }

        public String getName() { return name; }
    }
}
