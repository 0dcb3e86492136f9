/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.init;

/** The app's AMPS account. */
public class AMPSInitConfig {
    private final String appId;

    public AMPSInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
}
