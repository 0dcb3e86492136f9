/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.core.image;

/** The image loader the SDK's own pages use. */
public interface IOpenImageService { }
