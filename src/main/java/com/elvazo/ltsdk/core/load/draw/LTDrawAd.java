package com.elvazo.ltsdk.core.load.draw;

import android.view.ViewGroup;

import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * A loaded Draw ad.
 */
public interface LTDrawAd extends LTBaseAd {
    void showAd(ViewGroup container);

    void setLTAdEventListener(LTAdDrawNativeEventListener listener);

    boolean isExpress();

    DrawAdDataSource getDrawAdDataSource();

    void setExpressViewHolder(DrawAdCustomHolder holder);
}
