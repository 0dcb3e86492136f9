/*
 * Holds one shared string constant, reachable statically or through the single INSTANCE.
 */
package xyz.calretra.calretra_sdk.data;

public final class StringConstants {

    public static final StringConstants INSTANCE = new StringConstants();

    private StringConstants() {
    }

    public static final String EMPTY_STRING = "";
}
