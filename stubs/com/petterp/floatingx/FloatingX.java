/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import com.petterp.floatingx.assist.FxScopeType;
import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.control.IFxControl;
import com.petterp.floatingx.view.FxViewHolder;
import java.util.HashMap;
import java.util.Map;

/**
 * Installs floating windows by tag. A SYSTEM-scope window is a view added to the WindowManager as an
 * application overlay when first shown (it needs the overlay permission); hide makes it invisible.
 */
public class FloatingX {
    private static final String TAG = "FloatingX";
    private static final Map<String, Control> controls = new HashMap<>();

    public static synchronized IFxControl install(FxAppHelper helper) {
        Control old = controls.remove(helper.tag);
        if (old != null) old.remove();
        Control control = new Control(helper);
        controls.put(helper.tag, control);
        return control;
    }

    public static synchronized IFxControl control(String tag) {
        Control control = controls.get(tag);
        if (control == null) throw new IllegalStateException("No floating window installed under tag " + tag);
        return control;
    }

    private static class Control implements IFxControl {
        private final FxAppHelper helper;
        private View view;

        Control(FxAppHelper helper) { this.helper = helper; }

        @Override
        public void show() {
            Context context = helper.context;
            if (view == null) {
                if (helper.scopeType == FxScopeType.SYSTEM && !Settings.canDrawOverlays(context)) {
                    Log.w(TAG, "no overlay permission, window " + helper.tag + " not shown");
                    return;
                }
                view = LayoutInflater.from(context).inflate(helper.layoutId, null, false);
                if (helper.viewLifecycle != null) helper.viewLifecycle.h(new FxViewHolder(view));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                lp.gravity = Gravity.TOP | Gravity.START;
                boolean stored = helper.configStorage != null && helper.configStorage.hasConfig();
                lp.x = (int) (stored ? helper.configStorage.getX() : helper.offsetX + helper.marginLeft);
                lp.y = (int) (stored ? helper.configStorage.getY() : helper.offsetY + helper.marginTop);
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
            }
            view.setVisibility(View.VISIBLE);
            if (helper.enableAnimation && helper.animation != null) {
                Animator animator = helper.animation.fromAnimator(view);
                if (animator != null) animator.start();
            }
        }

        @Override
        public void hide() {
            if (view == null) return;
            if (helper.enableAnimation && helper.animation != null) {
                Animator animator = helper.animation.toAnimator(view);
                if (animator != null) animator.start();
            }
            view.setVisibility(View.GONE);
        }

        @Override
        public boolean isShow() { return view != null && view.getVisibility() == View.VISIBLE; }

        @Override
        public View getView() { return view; }

        void remove() {
            if (view == null) return;
            ((WindowManager) helper.context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
