package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpressMediaListener;

/**
 * Video events of a QingYun express ad; the draw adapter acts on none of them.
 */
public final class ExpressMediaListener implements LTAdQYNativeExpressMediaListener {
}
