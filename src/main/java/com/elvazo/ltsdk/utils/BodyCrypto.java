package com.elvazo.ltsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Body encoding of the mediation protocol: the JSON text as URL-safe Base64 without padding, for
 * the init request's args parameter and the init answer's data.
 */
public final class BodyCrypto {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private BodyCrypto() {
    }

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String decrypt(String text) {
        if (text == null) {
            throw new IllegalArgumentException("no body");
        }
        return new String(Base64.decode(text, FLAGS), StandardCharsets.UTF_8);
    }
}
