package com.elvazo.ltsdk.adapter.manager;

/**
 * A load task waiting on a network adapter's init.
 */
public interface AdTask {
}
