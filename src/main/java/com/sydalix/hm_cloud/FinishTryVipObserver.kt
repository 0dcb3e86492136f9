/*
 * Asks the video view to save the archive with an empty id string when the save-status response
 * reports is_save as true.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ArchiveSaveInfo

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class FinishTryVipObserver : Observer<HttpResponse<ArchiveSaveInfo>> {
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * A null body or a false is_save leaves the archive unsaved. Errors are dropped.
     */
    override fun onNext(response: HttpResponse<ArchiveSaveInfo>) {
        if (response.responseData?.is_save == true) {
            PriviLioSDK.priviLioVideoView?.whetherSaveArchive(true, "")
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
