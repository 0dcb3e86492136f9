/*
 * Extends the base video-view interface with a touch-mode setter and a call that hides the
 * keyboard.
 */
package com.media.atkit;

import com.media.atkit.enums.TouchMode;
import com.media.atkit.widgets.IBasePriviLioVideoView;

public interface IPriviLioVideoView extends IBasePriviLioVideoView {
    void setTouchMode(TouchMode mode);
    void hideKeyboard();
}
