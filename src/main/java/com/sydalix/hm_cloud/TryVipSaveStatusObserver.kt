package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.ArchiveSaveInfo

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class TryVipSaveStatusObserver(private val recommendInfo: ArchiveRecommendInfo) :
    Observer<HttpResponse<ArchiveSaveInfo>> {
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Saves the archive under the recommended save id only when is_save is true. Null data and
     * errors are ignored.
     */
    override fun onNext(response: HttpResponse<ArchiveSaveInfo>) {
        if (response.responseData?.is_save == true) {
            PriviLioSDK.priviLioVideoView
                ?.whetherSaveArchive(true, recommendInfo.game_save_id)
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
