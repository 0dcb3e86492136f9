/*
 * On a click, asks GameManager to open the agreement, then reports the click to analytics.
 */
package com.sydalix.hm_cloud

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AgreementClickListener : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        GameManager.openArgeement()
        // This call is never reached if opening the agreement throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
