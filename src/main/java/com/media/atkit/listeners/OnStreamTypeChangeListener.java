/*
 * Single-method callback that receives a SwitchStreamTypeData describing a stream type change.
 */
package com.media.atkit.listeners;

import com.media.atkit.beans.SwitchStreamTypeData;

public interface OnStreamTypeChangeListener {
    void onChange(SwitchStreamTypeData switchStreamTypeData);
}
