/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp.listeners;

public interface OnLivingListener {
    void start(boolean success, String errorMsg);

    void stop(boolean success, String errorMsg);
}
