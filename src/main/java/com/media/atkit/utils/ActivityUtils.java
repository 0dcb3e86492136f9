/*
 * Keeps one lazily created instance that hands out the current Activity through a weak reference,
 * so the cache itself never keeps an Activity from being collected. Callers can set the Activity
 * directly. When nothing is cached, or the cached Activity has been collected, getCurrentActivity
 * falls back to a reflective scan of the framework's activity records and caches whatever that
 * scan returns.
 */
package com.media.atkit.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ActivityUtils {
    private static ActivityUtils mActivityUtils;
    private WeakReference<Activity> mAttachContext;


    /**
     * Creates the instance on first call. The inner null check stops two threads that both saw
     * null from each creating one.
     */
    public static ActivityUtils getInstance() {
        if (mActivityUtils == null) {
            synchronized (ActivityUtils.class) {
                if (mActivityUtils == null) {
                    mActivityUtils = new ActivityUtils();
                }
            }
        }
        return mActivityUtils;
    }

    public Activity getCurrentActivity() {
        // Refreshes only when nothing is cached or the referent is gone, so an Activity passed to
        // setAttachContext stays in use until it is collected.
        if (mAttachContext == null || mAttachContext.get() == null) {
            try {
                // A null scan result is wrapped as is, so the next call scans again.
                mAttachContext = new WeakReference<Activity>(getTopActOrNull());
            }catch (Exception e)
            {
               // Reflection failures are only printed. The old reference is kept, and the method
               // may then return null.
               e.printStackTrace();
            }
        }
        return mAttachContext != null ? mAttachContext.get() : null;
    }

    // Finds the first non-paused activity through the hidden ActivityThread records.
    public Activity getTopActOrNull() throws ClassNotFoundException,IllegalAccessException,NoSuchFieldException,
            NoSuchMethodException,InvocationTargetException {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            // If several records are unpaused, map iteration order decides which is returned. A
            // missing field throws out to the caller.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
            return null;
    }

    public void setAttachContext(Activity activity) {
        // A null argument is ignored, which keeps any earlier reference.
        if (activity != null)
            mAttachContext = new WeakReference<Activity>(activity);
    }

}
