package com.elvazo.ltsdk.core.http.root;

import com.google.gson.Gson;

/**
 * The SDK's shared Gson.
 */
public final class GsonHolder {
    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
