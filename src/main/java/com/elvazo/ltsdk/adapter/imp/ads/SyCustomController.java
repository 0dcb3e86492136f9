package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.SYCustomController;

/**
 * The privacy controller the mediation hands to the SY SDK at init; it keeps the SDK's defaults.
 */
public final class SyCustomController extends SYCustomController {
}
