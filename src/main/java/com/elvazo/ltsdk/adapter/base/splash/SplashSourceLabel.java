/*
 * One-shot layout listener: after the container's next layout, it appends a small, faint text view
 * naming the slot's media network ad id.
 */
package com.elvazo.ltsdk.adapter.base.splash;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class SplashSourceLabel
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SplashAdapter adapter;
    public final ViewGroup container;

    public SplashSourceLabel(SplashAdapter a, ViewGroup c) {
        this.adapter = a;
        this.container = c;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first keeps the label from being added again on later layout passes;
        // removal is attempted only while the observer is alive.
        if (this.container.getViewTreeObserver().isAlive()) {
            this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        String label = "ad source = " + this.adapter.slot.getBuilder().getMediaNetworkAdId();
        TextView tv = new TextView(this.container.getContext());
        tv.setText(label);
        tv.setTextSize(5.0f);
        // Black at alpha 68 out of 255, so the label stays faint over the ad.
        tv.setTextColor(Color.argb(68, 0, 0, 0));
        this.container.addView(tv);
    }
}
