package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: the app's privacy controller handed in at init.
 */
public abstract class LTBLKCustomController {
}
