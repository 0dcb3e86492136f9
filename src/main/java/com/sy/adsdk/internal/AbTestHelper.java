/*
 * Picks an A/B value for a user from a config string of the form total_control_value. The user id
 * is hashed into one of total buckets. Buckets 0 through control get the value, parsed to the
 * runtime type of defValue. Every other case falls back to defValue, including malformed input and
 * parse errors, which are caught and logged.
 */
package com.sy.adsdk.internal;

import android.text.TextUtils;

public class AbTestHelper {
    public static <T> T getAbValue(String key, String userId, String value, T defValue) {
        try {
            if (TextUtils.isEmpty(value)) return defValue;

            if (TextUtils.isEmpty(userId)) return defValue;

            if (!value.contains("_")) return defValue;

            // split drops trailing empty parts, so "10_3_" yields two parts and gets the default.
            String[] vs = value.split("_");
            if (vs.length != 3) return defValue;

            int totalGroups = NumberParser.parseInt(vs[0]);
            int controlGroups = NumberParser.parseInt(vs[1]);
            String controlValue = vs[2];

            if (totalGroups == 0 || controlGroups == 0) return defValue;

            long group = -1;
            try {
                if (!TextUtils.isEmpty(userId)) {
                    // Masking the sign bit keeps the hash non-negative, so the modulo gives 0 to
                    // total-1. String.hashCode is stable, so a user always lands in the same
                    // bucket.
                    group = userId.hashCode() & 0x7FFFFFFF;
                }
            } catch (Throwable t) {
            }
            group %= totalGroups;
            Logger logger = Logger.INSTANCE;
            if (Logger.debugEnabled) {
                logger.debug("abtest config key=" + key + ", abValue=" + value + ", group=" + group);
            }

            // Example: "10_3_true" with a hash of 1232 gives group 2, which is not above 3, so
            // Boolean true is returned. A hash of 12345 gives group 5, which returns the default.
            if (group > controlGroups) return defValue;

            if (defValue == null) return defValue;

            // The parse type comes from defValue's runtime class. Any other class returns
            // defValue, and a bad number throws into the outer catch.
            Class clz = defValue.getClass();
            if (clz == Integer.class) {
                return (T) (Object) Integer.valueOf(controlValue);
            } else if (clz == Float.class) {
                return (T) (Object) Float.valueOf(controlValue);
            } else if (clz == Double.class) {
                return (T) (Object) Double.valueOf(controlValue);
            } else if (clz == Long.class) {
                return (T) (Object) Long.valueOf(controlValue);
            } else if (clz == Boolean.class) {
                return (T) (Object) Boolean.valueOf(controlValue);
            } else if (clz == String.class) {
                return (T) controlValue;
            } else {
                return defValue;
            }
        } catch (Throwable t) {
            Logger.INSTANCE.logException(t);
        }

        return defValue;
    }
}
