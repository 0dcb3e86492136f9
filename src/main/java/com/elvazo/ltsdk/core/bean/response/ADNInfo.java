package com.elvazo.ltsdk.core.bean.response;

import com.elvazo.ltsdk.adapter.base.AdChannel;
import com.elvazo.ltsdk.core.http.root.GsonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /sdk/site/init: data holds the encoded site config, see {@link Bean}.
 */
public final class ADNInfo {
    public int code;
    public String msg;
    public String data;

    public Bean getAdnBean() {
        return GsonHolder.gson.fromJson(data, Bean.class);
    }

    public static final class Bean {
        private List<MediaSiteBean> mediaSite = new ArrayList<>();
        private ConfigBean config;

        public List<MediaSiteBean> getMediaSite() {
            return mediaSite;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public static final class ConfigBean {
            private String reportUrl = "";

            public String getReportUrl() {
                return reportUrl;
            }
        }

        public static final class MediaSiteBean {
            private String siteId;
            private long timeOut;
            private int isSendReward;
            private int isServerReward;
            private boolean express;
            private List<ConcatListBean> concatList = new ArrayList<>();

            public String getSiteId() {
                return siteId;
            }

            public long getTimeOut() {
                return timeOut;
            }

            public int getIsSendReward() {
                return isSendReward;
            }

            public int getIsServerReward() {
                return isServerReward;
            }

            public boolean isExpress() {
                return express;
            }

            public List<ConcatListBean> getConcatList() {
                return concatList;
            }

            public static final class ConcatListBean {
                private AdChannel channel;
                private String upstreamSiteId;
                private String appId;
                private String token;
                private double bidPrice = -1;

                public AdChannel getChannel() {
                    return channel;
                }

                public String getUpstreamSiteId() {
                    return upstreamSiteId;
                }

                public String getAppId() {
                    return appId;
                }

                public String getToken() {
                    return token;
                }

                public double getBidPrice() {
                    return bidPrice;
                }
            }
        }
    }
}
