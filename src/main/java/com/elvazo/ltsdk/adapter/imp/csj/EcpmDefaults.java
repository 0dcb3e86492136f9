package com.elvazo.ltsdk.adapter.imp.csj;

/**
 * The price an adapter reports where its network gives none.
 */
public final class EcpmDefaults {
    private EcpmDefaults() {
    }

    public static double getDefaultEcpm() {
        return 0;
    }
}
