package com.elvazo.ltsdk.ta.core.modle;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: the bid of a loaded ad.
 */
public interface IJuTuiBiddingAdData {
    double getEcpm();
}
