/*
 * Wraps AppService calls for callers. Each fetch method passes its request through HttpError's
 * transformer, tagged with that endpoint's path, then through the RxSchedulers transformer, and
 * then subscribes the caller's observer. Results and failures reach only that observer.
 */
package com.sydalix.hm_cloud.http

import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.service.AppService
import com.sydalix.hm_cloud.http.transformer.HttpError
import com.sydalix.hm_cloud.http.transformer.RxSchedulers
import com.sydalix.hm_cloud.model.ArchiveData
import com.sydalix.hm_cloud.model.ConfigInfo

import io.reactivex.rxjava3.core.Observer

import java.util.HashMap

class AppRepository {

    @JvmField
    val appService = HttpManager.createService(AppService::class.java)

    /**
     * The params map goes to getLastArchive unchanged.
     */
    fun fetchArchive(params: HashMap<String, Any>, observer: Observer<HttpResponse<ArchiveData>>) {
        appService.getLastArchive(params)
            .compose(HttpError.errorTransformer("/getLast"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    fun fetchGameConfig(observer: Observer<HttpResponse<ConfigInfo>>) {
        // The config request sends an empty parameter map.
        appService.getConfig(hashMapOf())
            .compose(HttpError.errorTransformer("/3agame/game_manage/get_config"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }
}
