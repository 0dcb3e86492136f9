package com.elvazo.ltadsdk.api;

import org.jetbrains.annotations.Nullable;

/**
 * What the app allows the SDK: when location may not be used, the app's own location is taken.
 */
public abstract class SYCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanReadApplist() {
        return true;
    }

    @Nullable
    public SYLocation getSYLocation() {
        return null;
    }
}
