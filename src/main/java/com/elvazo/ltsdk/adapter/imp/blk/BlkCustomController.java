package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.LTBLKCustomController;

/**
 * The privacy controller the SDK hands to BLK at init.
 */
public final class BlkCustomController extends LTBLKCustomController {
}
