/*
 * Recycles HMInputOpData containers. get reuses an idle one or allocates a new one, and release
 * keeps at most 100 idle ones and drops the rest.
 */
package com.media.atkit.utils;

import com.privilio.keyboard.sa.constants.HMInputOpData;

import java.util.LinkedList;
import java.util.Queue;

public class HMInputOpDataPool {
    private static final int POOL_SIZE = 100;
    private Queue<HMInputOpData> pool = new LinkedList<>();

    public HMInputOpData get() {
        if (pool.isEmpty()) {
            return new HMInputOpData();
        } else {
            HMInputOpData object = pool.poll();
            // Clearing removes ops left over from the previous use.
            object.opListArray.clear();
            return object;
        }
    }

    public void release(HMInputOpData object) {
        if (pool.size() < POOL_SIZE) {
            pool.offer(object);
        }
    }
}
