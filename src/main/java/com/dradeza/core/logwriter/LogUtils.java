/*
 * Android logcat helpers that prefix messages with the method, file and line of the code that
 * called into this class. Only debugFormat and logError check the printLog switch; logWithCaller
 * writes whenever it is called.
 */
package com.dradeza.core.logwriter;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class LogUtils {

    public static String DEFAULT_TAG = "LogWriter";

    public static boolean printLog = false;

    public static void logWithCaller(String title, Object msg) {
        StackTraceElement caller = getCallerStackTraceElement();
        Log.d(title, caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        Log.d(title, (msg == null ? "null" : msg.toString())+ "\n　");
    }


    public static void debugFormat(@NonNull String title, @NonNull Object... args)
    {
        if (!printLog) {
            return;
        }

        // A title without %s or %d is used as the tag and the arguments are logged as an array;
        // otherwise the title is a format pattern and the result goes under DEFAULT_TAG.
        if (!title.contains("%s") && !title.contains("%d"))
        {
            logWithCaller(title, Arrays.toString(args));
            return;
        }

        String content = String.format(title, args);
        LogUtils.logWithCaller(DEFAULT_TAG, content);

    }


    public static void logError(Object msg) {
        if (!printLog) {
            return;
        }
        Log.e(DEFAULT_TAG, msg == null ? "null" : msg.toString());
    }


    public static StackTraceElement getCallerStackTraceElement() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        boolean isFind = false;

        // Returns the first frame right after a run of LogUtils frames, that is, the code that
        // called into this class. It returns null if no such frame follows.
        for(StackTraceElement element : stackTraceElements){
            final boolean sure = element.getClassName().equals(LogUtils.class.getName());

            if(isFind && !sure){
                return element;
            }

            isFind = sure;
        }

        return null;
    }

}
