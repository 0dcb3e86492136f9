package com.media.atkit.utils;

import com.media.atkit.PriviLioManager;
import com.media.atkit.listeners.PriviLioManagerListener;

import org.json.JSONObject;

/**
 * Turns the reason of a "stop" event into the error the app is told. An intercepted stop (one the
 * app or the manager asked for) is not reported again.
 */
public class StopReasonHandlerFactory {
    private final PriviLioManager manager;
    private volatile boolean interceptStop = false;

    public StopReasonHandlerFactory(PriviLioManager manager) {
        this.manager = manager;
    }

    public void setInterceptStop(boolean interceptStop) {
        this.interceptStop = interceptStop;
    }

    public boolean isInterceptStop() {
        return interceptStop;
    }

    /**
     * A reason that is a known error code is reported as onPlayErrorStop and counts as handled.
     */
    public boolean handleStopReason(String reason, JSONObject stopCode) {
        if (interceptStop) {
            return true;
        }
        int code;
        try {
            code = Integer.parseInt(reason);
        } catch (NumberFormatException e) {
            return false;
        }
        String message = ErrorInfo.getErrorMessage(code);
        PriviLioManagerListener listener = manager.getListener();
        if (listener == null) {
            return false;
        }
        listener.onPlayErrorStop(code, message);
        return true;
    }
}
