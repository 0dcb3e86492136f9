/*
 * Observer for the ad-notice report response that adds nothing to BaseObserver.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse

class PayStatusReportObserver : BaseObserver<HttpResponse<Any>>()
