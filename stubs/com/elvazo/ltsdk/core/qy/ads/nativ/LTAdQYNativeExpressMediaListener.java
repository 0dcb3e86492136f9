package com.elvazo.ltsdk.core.qy.ads.nativ;

/**
 * Stand-in for the QingYun ad SDK: video events of a native ad; the stand-in's ads carry no video.
 */
public interface LTAdQYNativeExpressMediaListener {
}
