/*
 * Recycles single input-op objects and keeps at most 100 idle ones. Releases beyond that are
 * dropped.
 */
package com.media.atkit.utils;

import com.privilio.keyboard.sa.constants.HMInputOpData.HMOneInputOPData;

import java.util.LinkedList;
import java.util.Queue;

public class HMOneInputOPDataPool {
    private static final int POOL_SIZE = 100;
    private Queue<HMOneInputOPData> pool = new LinkedList<>();

    public HMOneInputOPData get() {
        if (pool.isEmpty()) {
            return new HMOneInputOPData();
        } else {
            // Pooled objects are returned without any reset, so callers must overwrite every field
            // they rely on.
            return pool.poll();
        }
    }

    public void release(HMOneInputOPData object) {
        if (pool.size() < POOL_SIZE) {
            pool.offer(object);
        }
    }
}
