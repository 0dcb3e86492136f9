/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.core.net;

/** The HTTP transport the SDK makes its requests through. */
public interface IOpenNetworkService {
    IOpenHostNetCall newCall(OpenHostRequest request);
}
