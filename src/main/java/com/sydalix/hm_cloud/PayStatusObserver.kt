/*
 * Handles the order-status response for a purchase made from an AtGameActivity. On error it shows
 * the message as a toast and hides the loading dialog if one was shown. It then shows the progress
 * error dialog. On success it reports an ad notice with the cached OAID, channel and product
 * price. Two seconds later it hides the loading dialog and, if the order status is 1, shows the
 * pay notice with msg.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.sydalix.hm_cloud.dialog.ProgressErrorDialog
import com.sydalix.hm_cloud.dialog.ProgressLoadingDialog
import com.sydalix.hm_cloud.http.bean.BaseObserver
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.repository.ArchiveRepository
import com.sydalix.hm_cloud.model.OrderStatus
import java.util.HashMap

class PayStatusObserver(
    private var payProductPrice: String,
    private var isLoading: Boolean,
    private var activity : AtGameActivity,
    private var msg : String
) :
    BaseObserver<HttpResponse<OrderStatus>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showShort(e.message)
        if(isLoading){
            ProgressLoadingDialog.hide(activity)
        }
        ProgressErrorDialog.show(activity)
    }

    override fun onNext(value: HttpResponse<OrderStatus>) {
        val imei = ""
        val oaid = GameManager.getOaidCache()
        val mac = ""
        val a_type = 2
        val channel = GameManager.getChannel()
        val format = payProductPrice
        val map = HashMap<String, Any>().apply {
            put("imei", imei)
            put("oaid", oaid)
            put("mac", mac)
            put("a_type", a_type)
            put("platform", channel)
            put("amount", format)
        }
        // Sent for every successful response, whatever its order status.
        ArchiveRepository.reportAdNotice(map, PayStatusReportObserver())

        // Posted to the main looper so dialogs and settings views are touched on the main thread;
        // the 2000 ms counts from the response.
        Handler(Looper.getMainLooper()).postDelayed({
            if(isLoading){
                ProgressLoadingDialog.hide(activity)
            }
            if(value.responseData?.order_status == 1){
                activity.gameSettings?.setShowPayNotice()
                activity.gameSettings?.showPayNotice(msg)
                activity.gameSettings?.hidePayNotcie()
            }
        }, 2000)
    }
}
