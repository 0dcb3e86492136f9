/*
 * Exposes two callback queries on a single shared UserService. Each query passes its service call
 * through an error transformer tagged with its endpoint path and an io-to-main scheduler
 * transformer before subscribing the caller's Observer.
 */
package com.sydalix.hm_cloud.http.repository

import com.sydalix.hm_cloud.http.HttpManager
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.service.UserService
import com.sydalix.hm_cloud.http.transformer.HttpError
import com.sydalix.hm_cloud.http.transformer.RxSchedulers
import com.sydalix.hm_cloud.model.ArchiveSaveInfo
import com.sydalix.hm_cloud.model.UserGameTimeInfo
import io.reactivex.rxjava3.core.Observer
import java.util.HashMap

object UserRepository {
    @JvmField
    val userService: UserService = HttpManager.createService(UserService::class.java)

    /**
     * Builds a map holding only game_id and delegates, so both entry points share one request
     * path.
     */
    fun requestArchiveSaveStatus(
        gameId: String,
        observer: Observer<HttpResponse<ArchiveSaveInfo>>
    ) {
        requestArchiveSaveStatusByParams(
            hashMapOf(
                "game_id" to gameId
            ),
            observer
        )
    }

    /**
     * The params map is sent as given, so callers can add fields beyond game_id.
     */
    fun requestArchiveSaveStatusByParams(
        params: HashMap<String, Any>,
        observer: Observer<HttpResponse<ArchiveSaveInfo>>
    ) {
        userService.getSaveStatus(params).compose(HttpError.errorTransformer("/3agame/resource_manage/get_is_save"))
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
    }

    fun requestUserGameTime(
        params: HashMap<String, Any>,
        observer: Observer<HttpResponse<UserGameTimeInfo>>
    ) {
        // Callers supply the whole parameter map, and nothing here checks its contents.
        userService.getUserGameTime(params).compose(HttpError.errorTransformer("/3agame/resource_manage/user_game_time"))
            .compose(RxSchedulers.ioToMainTransformer()).subscribe(observer)
    }
}
