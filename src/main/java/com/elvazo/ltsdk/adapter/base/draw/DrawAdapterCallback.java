package com.elvazo.ltsdk.adapter.base.draw;

/**
 * Load outcomes reported by BaseDrawAdapter. Both calls come through AsyncExecutor.
 */
public interface DrawAdapterCallback {
    void onFail(int code, String msg);

    /**
     * Passes the adapter itself so the receiver knows which instance loaded.
     */
    void onAdLoaded(BaseDrawAdapter adapter);
}
