/* Stand-in for the BeiZi ad SDK's reward video screen (an ad service, not served): the app only names the class. */
package com.beizi.ad.v2.activity;

import android.app.Activity;

public class BeiZiNewRewardVideoActivity extends Activity { }
