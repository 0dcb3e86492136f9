/*
 * Observes the archive save-status check made on exit. On a reply it calls
 * whetherSaveArchive(true, "") on the current video view, if there is one, and logs the status. On
 * failure it only logs.
 */
package com.sydalix.hm_cloud

import android.util.Log
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ArchiveSaveInfo
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class ExitTryArchiveGameObserver : Observer<HttpResponse<ArchiveSaveInfo>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        Log.e("lychee play", "Failed to check archive save status: ${e.message}")
    }

    override fun onNext(response: HttpResponse<ArchiveSaveInfo>) {
        // is_save is only logged; the argument passed on the next line is true whatever it holds.
        val is_save = response.responseData?.is_save ?: false
        PriviLioSDK.priviLioVideoView?.whetherSaveArchive(true, "")
        Log.d("lychee play", "Updated archive save status: $is_save")
    }

    override fun onComplete() {
    }
}
