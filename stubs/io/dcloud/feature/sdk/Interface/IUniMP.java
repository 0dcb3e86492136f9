/* Stand-in for the uni-app mini-program SDK (not served; a host for mini programs): only the members the app calls. */
package io.dcloud.feature.sdk.Interface;

/** A running mini program. */
public interface IUniMP {
    String getAppid();

    boolean isRuning();
}
