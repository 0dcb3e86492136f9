/* Stand-in for the FloatingX floating-window library (not served): only the members the app calls, under the names it calls them. */
package com.petterp.floatingx.assist.helper;

import android.content.Context;
import com.petterp.floatingx.assist.FxAnimation;
import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;
import com.petterp.floatingx.listener.IFxConfigStorage;
import com.petterp.floatingx.listener.IFxPermissionInterceptor;
import com.petterp.floatingx.listener.IFxProxyTagActivityLifecycle;
import com.petterp.floatingx.listener.IFxTouchListener;
import com.petterp.floatingx.listener.IFxViewFilter;
import com.petterp.floatingx.listener.IFxViewLifecycle;

/** The settings of one floating window. */
public class FxAppHelper {
    public Context context;
    public int layoutId;
    public FxScopeType scopeType = FxScopeType.APP;
    public IFxConfigStorage configStorage;
    public FxDisplayMode displayMode = FxDisplayMode.Normal;
    public IFxPermissionInterceptor permissionInterceptor;
    public FxGravity gravity = FxGravity.DEFAULT;
    public float offsetX, offsetY;
    public FxAnimation animation;
    public float marginLeft, marginTop, marginRight, marginBottom;
    public Class<?> installActivity;
    public IFxViewFilter viewFilter;
    public IFxProxyTagActivityLifecycle activityLifecycle;
    public IFxViewLifecycle viewLifecycle;
    public IFxTouchListener touchListener;
    public String tag = "";
    public boolean edgeAdsorb, enableAnimation, enableDebugLog;

    /** builder */
    public static Builder a() { return new Builder(); }

    public static class Builder {
        private final FxAppHelper h = new FxAppHelper();

        /** context */
        public Builder S(Context v) { h.context = v.getApplicationContext(); return this; }
        /** layout */
        public Builder t(int v) { h.layoutId = v; return this; }
        /** scope */
        public Builder Z(FxScopeType v) { h.scopeType = v; return this; }
        /** position storage */
        public Builder D(IFxConfigStorage v) { h.configStorage = v; return this; }
        /** display mode */
        public Builder f(FxDisplayMode v) { h.displayMode = v; return this; }
        /** edge adsorption */
        public Builder W(boolean v) { h.edgeAdsorb = v; return this; }
        /** overlay-permission request */
        public Builder Y(IFxPermissionInterceptor v) { h.permissionInterceptor = v; return this; }
        /** gravity */
        public Builder r(FxGravity v) { h.gravity = v; return this; }
        /** offset */
        public Builder x(float ox, float oy) { h.offsetX = ox; h.offsetY = oy; return this; }
        public Builder j(boolean v) { return this; }
        public Builder h(float v) { return this; }
        public Builder p(boolean v) { return this; }
        /** animation switch */
        public Builder i(boolean v) { h.enableAnimation = v; return this; }
        /** animation */
        public Builder c(FxAnimation v) { h.animation = v; return this; }
        /** margins */
        public Builder d(float l, float t, float r, float b) {
            h.marginLeft = l; h.marginTop = t; h.marginRight = r; h.marginBottom = b;
            return this;
        }
        /** debug log */
        public Builder T(boolean v) { h.enableDebugLog = v; return this; }
        /** the activity the window belongs to */
        public Builder P(Class<?> v) { h.installActivity = v; return this; }
        /** which taps the window handles */
        public Builder B(IFxViewFilter v) { h.viewFilter = v; return this; }
        public Builder b0(IFxProxyTagActivityLifecycle v) { h.activityLifecycle = v; return this; }
        /** view lifecycle */
        public Builder a(IFxViewLifecycle v) { h.viewLifecycle = v; return this; }
        /** touch listener */
        public Builder G(IFxTouchListener v) { h.touchListener = v; return this; }
        public Builder o(boolean v) { return this; }
        /** tag */
        public Builder a0(String v) { h.tag = v; return this; }
        /** build */
        public FxAppHelper b() { return h; }
    }
}
