/*
 * Adds to PriviLioPlayerListenerPlatform a String status callback that may throw JSONException,
 * plus error reporting.
 */
package com.media.atkit.listeners;

import org.json.JSONException;

public interface PriviLioPlayerListener extends PriviLioPlayerListenerPlatform {

    void privilioPlayerStatusCallback(String data) throws JSONException;
    void onPlayerError(String errorCode, String message);

}
