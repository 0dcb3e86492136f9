package com.elvazo.ltsdk.art.core.ad;

import com.elvazo.ltsdk.art.core.loader.InteractionListener;

/**
 * Stand-in for the MeiShu ad SDK: what every loaded ad offers.
 */
public interface IAd {
    AdData getData();

    boolean isAdValid();

    void setInteractionListener(InteractionListener listener);

    void destroy();
}
