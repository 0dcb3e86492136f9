package com.media.atkit.obf;

import com.google.gson.Gson;

/**
 * The SDK's shared JSON parser.
 */
public final class AtConfig {
    private static final Gson GSON = new Gson();

    private AtConfig() {
    }

    public static Gson gson() {
        return GSON;
    }
}
