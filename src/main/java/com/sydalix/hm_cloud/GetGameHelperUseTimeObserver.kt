/*
 * Stores in GameManager.helperUseTime the days computed by GameUtils.calculateExpireDays from the
 * reply's expireTime; a reply without data keeps the old value.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.HelperUseTimeInfo
import com.sydalix.hm_cloud.utils.GameUtils

class GetGameHelperUseTimeObserver :
    BaseObserver<HttpResponse<HelperUseTimeInfo>>() {
    override fun onNext(response: HttpResponse<HelperUseTimeInfo>) {
        super.onNext(response)
        response.responseData?.run {
            GameManager.helperUseTime = GameUtils.calculateExpireDays(expireTime)
        }
    }
}
