package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBMediaEventListener;

/**
 * Media events of a Taku template ad; the draw adapter acts on none of them.
 */
public final class SignalingClient implements LMBMediaEventListener {
}
