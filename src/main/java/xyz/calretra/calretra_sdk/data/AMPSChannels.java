/*
 * Builds channel name strings by appending a path to one shared prefix, for SDK init and for each
 * ad load.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSChannels {

    private AMPSChannels() {}

    public static final AMPSChannels INSTANCE = new AMPSChannels();

    public static final String AMPS_CHANNEL_PREFIX = "xyz.calretra.amps";

    // SDK init channel
    public static final String AMPS_SDK_INIT = AMPS_CHANNEL_PREFIX + "/sdk";

    // interstitial channel
    public static final String AMPS_SDK_INTERSTITIAL_AD_LOAD = AMPS_CHANNEL_PREFIX + "/interstitial_ad_load";

    // native channel
    public static final String AMPS_SDK_NATIVE_AD_LOAD = AMPS_CHANNEL_PREFIX + "/native_ad_load";

    // splash channel
    public static final String AMPS_SDK_SPLASH_AD_LOAD = AMPS_CHANNEL_PREFIX + "/splash_ad_load";

    /**
     * Resolves to xyz.calretra.amps/splash. Being a compile-time constant, the value is inlined
     * into callers, so a change to the prefix needs those callers recompiled.
     */
    public static final String AMPS_SDK_SPLASH = AMPS_CHANNEL_PREFIX + "/splash";

}
