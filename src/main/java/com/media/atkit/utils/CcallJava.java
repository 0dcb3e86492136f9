/*
 * Declares the callback contract for frame-delay, first-frame and statistics events, plus a static
 * slot for one listener.
 */
package com.media.atkit.utils;

public class CcallJava {
    public interface  OnFrameDelayListener{
        void notifyStasticInfo(int state, long dataLength,String logInfo);

        void onFrameDelay(int codecId, int janLevel, int frameCount, float delay);

        void onFirstFrameArrival();

        void reportFrameDelayInfo(String info);
    }

    private static OnFrameDelayListener  mListener;

}
