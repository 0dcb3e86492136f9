package com.media.atkit.business;

import android.content.Context;

/**
 * Holds the application context and the resource path the SDK works with.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private Context context;
    private String path = "";

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }
}
