/*
 * Holds the shared string key under which the arguments extra is stored.
 */
package com.sydalix.gmcg_flutter.ui.activity;

import org.jetbrains.annotations.NotNull;

public final class GmCgActivityKt {

    @NotNull
    public static final String EXTRA_GMCG_ARGMENTS = "gmcg_argments";
}
