/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api;

public class GmCgError {
    public static final GmCgError ErrorServerClosedAfterUserRelease = new GmCgError(2001, "session closed after user release");
    public static final GmCgError ErrorServerClosedByPassiveRelease = new GmCgError(2002, "session closed by passive release");
    public static final GmCgError ErrorServiceTryTimeNoLeft = new GmCgError(2003, "no try time left");
    public static final GmCgError ErrorServiceOnLineTimeNoLeft = new GmCgError(2004, "no online time left");
    public static final GmCgError ErrorServiceNotUse = new GmCgError(2005, "service not usable");

    private final int errorCode;
    private final String errorMsg;

    public GmCgError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** No error (null) or code 0 is a success. */
    public static boolean isOK(GmCgError error) {
        return error == null || error.errorCode == 0;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public String getDetailErrorMsg() { return errorCode + ": " + errorMsg; }
}
