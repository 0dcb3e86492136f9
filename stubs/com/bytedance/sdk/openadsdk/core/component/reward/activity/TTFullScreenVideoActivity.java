/* Stand-in for the Pangle ad SDK's video screen (an ad service, not served): the app only names the class. */
package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;

public class TTFullScreenVideoActivity extends Activity { }
