/*
 * Declares callbacks for the app going to foreground, going to background with a type and time,
 * and mini-program responses. Wrapper makes every method a no-op, so a subclass overrides only the
 * events it needs.
 */
package com.sy.adsdk.api.internal;

import android.content.Intent;

import org.jetbrains.annotations.Nullable;

public interface IAppLifecycle {
    void onAppForeground(int type);

    void onAppBackground(int type, long stime);

    void onMiniProgramResp(@Nullable Intent intent);

    abstract class Wrapper implements IAppLifecycle {
        @Override
        public void onAppForeground(int type) {
        }

        @Override
        public void onAppBackground(int type, long stime) {
        }

        @Override
        public void onMiniProgramResp(@Nullable Intent intent) {
        }
    }
}
