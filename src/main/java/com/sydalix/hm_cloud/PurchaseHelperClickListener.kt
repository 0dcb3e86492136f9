/*
 * On a click, builds an ArchiveRecommendInfo from the game parameters and starts a pay order for
 * it. PurchaseHelperPayResultCallback receives the result.
 */
package com.sydalix.hm_cloud

import android.view.View

import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.GameParam
import com.sydalix.hm_cloud.utils.PayUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PurchaseHelperClickListener(
    private val gameParam: GameParam?,
    private val activity: AtGameActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val recommendInfo = ArchiveRecommendInfo().apply {
            // String templates turn a null gameParam or field into the text "null", not an empty
            // value.
            game_save_url = "${gameParam?.archiveDownloadUrl}"
            // A missing or non-numeric archiveFormat becomes 0, so "abc" gives 0.
            save_file_type = gameParam?.archiveFormat?.toIntOrNull() ?: 0
            game_save_id = "${gameParam?.archiveCid}"
        }
        // The view's tag must be a String or null, or the cast throws. The price is truncated, so
        // 9.9 becomes 9, and a null price gives 0.
        PayUtils.requestPayOrder(
            activity,
            recommendInfo.game_save_id,
            view?.tag as String?,
            "game_save",
            27,
            12,
            gameParam?.archiveTryPrice?.toFloat()?.toInt() ?: 0,
            "aid_yxn_cdsw",
            PurchaseHelperPayResultCallback(gameParam, activity, recommendInfo)
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
