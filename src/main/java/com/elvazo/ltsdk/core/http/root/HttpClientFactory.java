package com.elvazo.ltsdk.core.http.root;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's shared OkHttp client.
 */
public final class HttpClientFactory {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private HttpClientFactory() {
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
