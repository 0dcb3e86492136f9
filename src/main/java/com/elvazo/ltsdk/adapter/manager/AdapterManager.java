package com.elvazo.ltsdk.adapter.manager;

import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

import java.util.Map;

/**
 * The mediation config of the last init, and the network init adapters registered by channel key.
 */
public final class AdapterManager {
    private static final AdapterManager instance = new AdapterManager();

    public volatile Map adapters;
    public volatile ADNInfo.Bean adnBean;

    public static AdapterManager getInstance() {
        return instance;
    }

    public ADNInfo.Bean getAdnBean() {
        return adnBean;
    }

    public ADNInfo.Bean.ConfigBean getConfig() {
        ADNInfo.Bean bean = adnBean;
        return bean == null || bean.getConfig() == null ? new ADNInfo.Bean.ConfigBean() : bean.getConfig();
    }

    /**
     * The media site configured for the slot's ad id, or null.
     */
    public ADNInfo.Bean.MediaSiteBean getMediaSite(LTAdSlot slot) {
        ADNInfo.Bean bean = adnBean;
        if (bean == null || bean.getMediaSite() == null || slot == null) {
            return null;
        }
        for (ADNInfo.Bean.MediaSiteBean site : bean.getMediaSite()) {
            if (site.getSiteId() != null && site.getSiteId().equals(slot.getBuilder().getAdId())) {
                return site;
            }
        }
        return null;
    }

    /**
     * The channel entry of the slot's media site whose network ad id is the slot's, or null.
     */
    public ADNInfo.Bean.MediaSiteBean.ConcatListBean getConcat(LTAdSlot slot) {
        ADNInfo.Bean.MediaSiteBean site = getMediaSite(slot);
        if (site == null) {
            return null;
        }
        for (ADNInfo.Bean.MediaSiteBean.ConcatListBean concat : site.getConcatList()) {
            if (concat.getUpstreamSiteId() != null && concat.getUpstreamSiteId().equals(slot.getBuilder().getMediaNetworkAdId())) {
                return concat;
            }
        }
        return null;
    }
}
