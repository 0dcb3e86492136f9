/*
 * Copies ControlInfo objects and fills in missing device IDs by matching player tokens between two
 * lists.
 */
package com.media.atkit.utils;

import com.media.atkit.beans.ControlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlInfoUtils {
    public static ControlInfo deepCopy(ControlInfo original) {
        if (original == null) {
            return null;
        }
        return new ControlInfo(original);
    }

    /**
     * Always returns a new list, which is empty for null input. Null elements become null entries
     * in the copy.
     */
    public static List<ControlInfo> deepCopy(List<ControlInfo> originals) {
        List<ControlInfo> copies = new ArrayList<>();
        if (originals != null) {
            for (ControlInfo original : originals) {
                ControlInfo copy = deepCopy(original);
                copies.add(copy);
            }
        }
        return copies;
    }

    /**
     * Whitespace-only strings count as empty, the same as null.
     */
    private static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static void updateDeviceIDsByPlayerToken(List<ControlInfo> sourceList, List<ControlInfo> destList) {
        // If either list is null or empty there is nothing to match, so the method returns without
        // changes.
        if (sourceList == null || destList == null || sourceList.isEmpty() || destList.isEmpty()) {
            return;
        }
        // If several sources share a token, the later one in sourceList replaces the earlier
        // entry.
        Map<String, ControlInfo> tokenToSourceMap = new HashMap<>();
        for (ControlInfo source : sourceList) {
            String token = source.getPlayerToken();
            if (!isEmpty(token)) {
                tokenToSourceMap.put(token, source);
            }
        }
        for (ControlInfo dest : destList) {
            String destDeviceID = dest.getDeviceID();
            String destToken = dest.getPlayerToken();
            // Only entries that have a token and no device ID change, so an existing device ID is
            // never overwritten. Example: a source with token t1 and ID D1 gives ID D1 to a dest
            // with token t1 and a blank ID.
            if (!isEmpty(destToken) && isEmpty(destDeviceID)) {
                ControlInfo matchingSource = tokenToSourceMap.get(destToken);
                if (matchingSource != null && !isEmpty(matchingSource.getDeviceID())) {
                    dest.setDeviceID(matchingSource.getDeviceID());
                }
            }
        }
    }
}
