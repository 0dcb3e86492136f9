package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeMediaListener;

/**
 * Video events of a QingYun self-render ad; the draw adapter acts on none of them.
 */
public final class NativeRenderMediaListener implements LTAdQYNativeMediaListener {
}
