/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

import com.bytedance.sdk.open.aweme.core.image.IOpenImageService;

/** The SDK's Picasso image adapter; the stand-in SDK shows no pages of its own, so it loads nothing. */
public class PicassoOpenImageServiceImpl implements IOpenImageService { }
