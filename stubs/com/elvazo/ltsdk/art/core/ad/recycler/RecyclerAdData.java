package com.elvazo.ltsdk.art.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.AdData;
import com.elvazo.ltsdk.art.core.ad.IAd;
import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.loader.InteractionListener;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the MeiShu ad SDK: a loaded feed ad, express (the SDK draws it) or material bound to
 * the app's views.
 */
public class RecyclerAdData implements IAd {
    private final LtAdSlot slot;
    private final AdData data;
    private final boolean express;
    private FeedExpressAdInteractionListener expressListener;
    private FeedInteractionListener feedListener;
    private View expressView;
    private boolean destroyed;

    RecyclerAdData(LtAdSlot slot, boolean express) {
        this.slot = slot;
        this.express = express;
        this.data = new AdData(StandInAds.ecpm(slot.pid));
    }

    @Override public AdData getData() { return data; }

    @Override public boolean isAdValid() { return !destroyed; }

    @Override public void setInteractionListener(InteractionListener listener) { }

    @Override public void destroy() { destroyed = true; }

    public boolean isNativeExpress() { return express; }

    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) { this.expressListener = listener; }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews, FeedInteractionListener listener) {
        this.feedListener = listener;
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClicked());
        }
    }

    public void render(Activity activity) {
        if (express) {
            expressView = StandInAds.view(activity, slot.pid, 0, 0, new StandInAds.Events() {
                public void onClick() { if (expressListener != null) expressListener.onAdClicked(); }

                public void onSkip() { }

                public void onClose() { if (expressListener != null) expressListener.onAdClosed(); }
            });
            StandInAds.onShown(expressView, () -> { if (expressListener != null) expressListener.onAdExposure(); });
            if (expressListener != null) expressListener.onRenderSuccess();
        } else if (feedListener != null) {
            feedListener.onAdExposure();
        }
    }

    public View getExpressView() { return expressView; }

    public String getTitle() { return "Ad " + slot.pid; }

    public String getDesc() { return "MeiShu ad for " + slot.pid; }

    public String getIconUrl() { return ""; }

    public String[] getImgUrls() { return new String[0]; }

    public String getVideoUrl() { return ""; }

    public String getVideoCover() { return ""; }

    public int getWidth() { return slot.width; }

    public int getHeight() { return slot.height; }

    public long getDuration() { return 0; }

    public int getInteractionType() { return 2; }

    public String getDeveloper() { return ""; }

    public String getAppName() { return ""; }

    public String getPackageName() { return ""; }

    public String getPrivacyAgreement() { return ""; }

    public String getAppPremissionUrl() { return ""; }

    public String getAppVersion() { return ""; }
}
