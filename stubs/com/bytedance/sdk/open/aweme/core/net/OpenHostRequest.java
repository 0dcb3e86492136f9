/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostRequest {
    private final String url, method;
    private final OpenNetHeaders headers;
    private final OpenRequestBody requestBody;
    private final long connectTimeOut, readTimeOut, writeTimeOut;

    public OpenHostRequest(String url, String method, OpenNetHeaders headers, OpenRequestBody requestBody,
                           long connectTimeOut, long readTimeOut, long writeTimeOut) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestBody = requestBody;
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
    }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public OpenNetHeaders getHeaders() { return headers; }
    public OpenRequestBody getRequestBody() { return requestBody; }
    public long getConnectTimeOut() { return connectTimeOut; }
    public long getReadTimeOut() { return readTimeOut; }
    public long getWriteTimeOut() { return writeTimeOut; }
}
