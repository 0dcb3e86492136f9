/* Stand-in for uCrop's crop screen (not served): the app only names the class, to leave it out of AutoSize. */
package com.yalantis.ucrop;

import android.app.Activity;

public class UCropActivity extends Activity { }
