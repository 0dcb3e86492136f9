/* Stand-in for AndroidAutoSize (not served): keeps the design size, the screen size and the activities left out
   of adaptation; it adapts nothing itself. */
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private int screenWidth, screenHeight, designWidthInDp, designHeightInDp;
    private boolean log, excludeFontScale;
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public AutoSizeConfig setScreenWidth(int v) { screenWidth = v; return this; }
    public AutoSizeConfig setScreenHeight(int v) { screenHeight = v; return this; }
    public AutoSizeConfig setDesignWidthInDp(int v) { designWidthInDp = v; return this; }
    public AutoSizeConfig setDesignHeightInDp(int v) { designHeightInDp = v; return this; }
    public AutoSizeConfig setLog(boolean v) { log = v; return this; }
    public AutoSizeConfig setExcludeFontScale(boolean v) { excludeFontScale = v; return this; }
    public AutoSizeConfig setOnAdaptListener(onAdaptListener l) { onAdaptListener = l; return this; }

    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public int getDesignWidthInDp() { return designWidthInDp; }
    public int getDesignHeightInDp() { return designHeightInDp; }
    public boolean isLog() { return log; }
    public boolean isExcludeFontScale() { return excludeFontScale; }
    public onAdaptListener getOnAdaptListener() { return onAdaptListener; }
    public ExternalAdaptManager getExternalAdaptManager() { return externalAdaptManager; }
}
