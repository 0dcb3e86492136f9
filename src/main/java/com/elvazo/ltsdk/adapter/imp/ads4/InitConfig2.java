package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.sdk.InitConfig;

/**
 * The init settings the SDK hands to ShangTui.
 */
public final class InitConfig2 extends InitConfig {
}
