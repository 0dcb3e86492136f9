package com.elvazo.ltsdk.core.fs.api.interfaces;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: what every loaded ad offers.
 */
public interface IFission {
    double getECpm();

    boolean isReady();

    void destroy();
}
