package com.tdatamaster.tdm;

import android.os.Build;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the TDataMaster report service that the diagnostics tool's Reporter finds by
 * reflection. The service is not to be had here, so events and binary uploads go to the log
 * (tag "TDataMaster") and device info comes from Build.
 */
public class TDataMaster {
    private static final TDataMaster instance = new TDataMaster();
    private final String uid = UUID.randomUUID().toString();

    public static class StringInfo {
        public String value;

        StringInfo(String value) {
            this.value = value;
        }
    }

    public static TDataMaster getInstance() {
        return instance;
    }

    public String getTDMUID() {
        return uid;
    }

    public void reportEvent(int srcId, String eventName, Map<String, String> eventInfo) {
        Log.i("TDataMaster", srcId + " " + eventName + " " + eventInfo);
    }

    public void reportBinary(int srcId, String name, byte[] data, int length) {
        Log.i("TDataMaster", srcId + " " + name + " binary " + length + " bytes");
    }

    public StringInfo getStringDeviceInfo(String key) {
        switch (key) {
            case "Model":
                return new StringInfo(Build.MODEL);
            case "Brand":
                return new StringInfo(Build.BRAND);
            case "SysVersion":
                return new StringInfo(Build.VERSION.RELEASE);
            default:
                return new StringInfo("");
        }
    }
}
