/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.TitleMarker;
import java.util.ArrayList;
import java.util.List;

public class TitleObject {
    public String title;
    public final List<TitleMarker> markers = new ArrayList<>();

    public void addMarker(TitleMarker marker) { markers.add(marker); }
}
