/*
 * Names four SDK initialization states as plain strings with no ad type prefix, unlike the
 * prefixed callback event names.
 */
package xyz.calretra.calretra_sdk.data;

public final class AMPSInitChannelMethod {

    private AMPSInitChannelMethod() {}

    public static final AMPSInitChannelMethod INSTANCE = new AMPSInitChannelMethod();

    public static final String ALREADY_INIT = "alreadyInit";
    public static final String INITIALIZING = "initializing";
    public static final String INIT_FAILED = "initFailed";
    public static final String INIT_SUCCESS = "initSuccess";
}
