package com.elvazo.ltsdk.core.view.holder;

import android.widget.TextView;

/**
 * The views of an own ad that click handling updates.
 */
public abstract class AdViewHolder {
    public abstract TextView getDownloadBtn();

    public TextView getActionButton() {
        return getDownloadBtn();
    }
}
