/* Stand-in for an ad SDK's host screen (an ad service, not served): the app only names the class. */
package com.byazt.qde;

import android.app.Activity;

public class Stub_SingleTask_Activity extends Activity { }
