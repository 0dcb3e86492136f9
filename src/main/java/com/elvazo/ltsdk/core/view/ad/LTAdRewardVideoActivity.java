package com.elvazo.ltsdk.core.view.ad;

import android.app.Activity;

/**
 * Screen of the own reward video ad. The own reward video (LITEMOB reward) is not in this source,
 * so nothing starts this screen; the app names it for its screen-size adaptation settings.
 */
public class LTAdRewardVideoActivity extends Activity {
}
