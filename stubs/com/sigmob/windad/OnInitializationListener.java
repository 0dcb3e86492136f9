package com.sigmob.windad;

/**
 * Stand-in for the Sigmob (WindAd) SDK: the init result.
 */
public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
