/*
 * Holds the two string names for an error's code and message.
 */
package xyz.calretra.calretra_sdk.data;

public final class ErrorModel {
    public static final ErrorModel INSTANCE = new ErrorModel();

    private ErrorModel() {
    }

    public static final String CODE = "code";
    public static final String MESSAGE = "message";
}
