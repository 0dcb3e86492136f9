package com.elvazo.ltsdk.core.tp.sdk.api.format;

/**
 * Stand-in for the Taku (LMB) ad SDK: media events of a template native ad; the stand-in's ads
 * carry no media.
 */
public interface LMBMediaEventListener {
}
