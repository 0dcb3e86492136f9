package com.sigmob.windad;

/**
 * Stand-in for the Sigmob (WindAd) SDK: init options.
 */
public class WindAdOptions {
    public final String appId;
    public final String appKey;
    public WindCustomController customController;

    public WindAdOptions(String appId, String appKey) { this.appId = appId; this.appKey = appKey; }

    public WindAdOptions setCustomController(WindCustomController controller) {
        this.customController = controller;
        return this;
    }
}
