package com.elvazo.ltsdk.core.view.holder.custom;

import android.view.View;
import android.view.ViewGroup;

/**
 * The app's layout for a self-rendered draw ad: its root, its close view, and the hook called once
 * the ad is in place.
 */
public interface DrawAdCustomHolder {
    ViewGroup getRootView();

    View getCloseView();

    void showAd();
}
