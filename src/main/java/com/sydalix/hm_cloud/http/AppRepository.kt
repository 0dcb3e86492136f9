package com.sydalix.hm_cloud.http

import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.transformer.HttpError
import com.sydalix.hm_cloud.http.transformer.RxSchedulers
import com.sydalix.hm_cloud.model.ArchiveData
import com.sydalix.hm_cloud.model.GameConfig

import io.reactivex.rxjava3.core.Observer

import java.util.HashMap

class AppRepository {

    @JvmField
    val appService = HttpManager.create(AppService::class.java)

    /**
     * Responses pass through HttpError's transformer before RxSchedulers', and the observer
     * receives both data and errors. fetchGameConfig follows the same chain.
     */
    fun fetchArchive(params: HashMap<String, Any>, observer: Observer<HttpResponse<ArchiveData>>) {
        appService.getArchive(params)
            .compose(HttpError.transformer())
            .compose(RxSchedulers.transformer())
            .subscribe(observer)
    }

    fun fetchGameConfig(observer: Observer<HttpResponse<GameConfig>>) {
        appService.getGameConfig()
            .compose(HttpError.transformer())
            .compose(RxSchedulers.transformer())
            .subscribe(observer)
    }
}
