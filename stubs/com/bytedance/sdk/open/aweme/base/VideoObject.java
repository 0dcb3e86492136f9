/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;

    @Override
    public ArrayList<String> paths() { return mVideoPaths; }
}
