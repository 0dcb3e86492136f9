/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagTitleMarker extends TitleMarker {
    public String name;
}
