/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.base.openentity;

public class MentionTitleMarker extends TitleMarker {
    public String openId;
}
