package com.elvazo.ltsdk.core.fy.adsdk.lib.model;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: how an ad is loaded.
 */
public enum PtgAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
