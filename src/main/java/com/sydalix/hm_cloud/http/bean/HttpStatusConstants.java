/*
 * Integer result codes for network calls: success, server and several transport failures use
 * HTTP-style numbers, while JSON parsing, SSL handshake and unknown errors use values outside that
 * range. The fields are static, so INSTANCE is not needed to read them.
 */
package com.sydalix.hm_cloud.http.bean;

import org.jetbrains.annotations.NotNull;

public final class HttpStatusConstants {
    public final static int accessSuccess = 200;
    public final static int connectException = 403;
    public final static int serviceException = 500;
    public final static int unknownException = 999999;
    public final static int jsonSyntaxException = 1000;
    public final static int socketException = 505;
    public final static int socketTimeoutException = 408;
    public final static int sslHandshakeException = 1001;
    public final static int unknownServiceException = 407;

    @NotNull
    public final static HttpStatusConstants INSTANCE = new HttpStatusConstants();
}
