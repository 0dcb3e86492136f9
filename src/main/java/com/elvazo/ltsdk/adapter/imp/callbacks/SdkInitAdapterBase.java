package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.imp.mediation.base.AdapterInitializer;

/**
 * Base of the network init adapters SdkInitializer registers.
 */
public abstract class SdkInitAdapterBase extends AdapterInitializer {
}
