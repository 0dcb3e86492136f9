package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindCustomController;

/**
 * The privacy controller the SDK hands to Sigmob at init.
 */
public final class WindNativeEventListenerImpl extends WindCustomController {
}
