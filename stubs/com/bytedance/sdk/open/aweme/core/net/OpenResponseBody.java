/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.core.net;

import java.io.InputStream;

public class OpenResponseBody {
    public final String contentType;
    public final long length;
    public final InputStream stream;

    public OpenResponseBody(String contentType, long length, InputStream stream) {
        this.contentType = contentType;
        this.length = length;
        this.stream = stream;
    }
}
