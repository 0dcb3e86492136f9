/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp.listeners;

public interface OnInitCallBackListener {
    void success();

    void fail(String message);
}
