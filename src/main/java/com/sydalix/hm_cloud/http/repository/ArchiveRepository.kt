/*
 * A singleton that turns each call into one request on a single ArchiveService instance. It runs
 * the result through HttpError.errorTransformer, labelled with an endpoint path, and then through
 * RxSchedulers.ioToMainTransformer before subscribing the caller's observer. Callers pass request
 * parameters as a map, or a game id for the helper lookups. Results arrive only through the
 * observer; nothing is returned or cached here.
 */
package com.sydalix.hm_cloud.http.repository

import com.sydalix.hm_cloud.http.HttpManager
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.http.service.ArchiveService
import com.sydalix.hm_cloud.http.transformer.HttpError
import com.sydalix.hm_cloud.http.transformer.RxSchedulers
import com.sydalix.hm_cloud.model.ArchiveAutoAndBuyInfo
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo
import com.sydalix.hm_cloud.model.HelperControllerInfo
import com.sydalix.hm_cloud.model.HelperUseTimeInfo
import com.sydalix.hm_cloud.model.OrderForAlipayInfo
import com.sydalix.hm_cloud.model.OrderForWxChatInfo
import com.sydalix.hm_cloud.model.OrderStatus
import com.sydalix.hm_cloud.model.ShowHelperFunctionInfo
import io.reactivex.rxjava3.core.Observer
import java.util.HashMap

object ArchiveRepository {

    /**
     * Created once, when the object is first accessed, and reused by every call.
     */
    private val archiveService = HttpManager.createService(ArchiveService::class.java)

    fun reportAdNotice(params: HashMap<String, Any>, observer: Observer<HttpResponse<Any>>) {
        // The path given to errorTransformer is the only per-call setting besides the service
        // method; every method here applies the same two transformers in the same order.
        archiveService.adNoticeCallback(params)
            .compose(HttpError.errorTransformer("/3agame/resource_manage/ad_notice_callback"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    /**
     * Shares the game_save_by_gameid label with fetchRecommendList but calls getUserGameSaveList.
     */
    fun fetchAutoAndBuyInfo(params: HashMap<String, Any>, observer: Observer<HttpResponse<ArchiveAutoAndBuyInfo>>) {
        archiveService.getUserGameSaveList(params)
            .compose(HttpError.errorTransformer("/3agame/game_manage/game_save_by_gameid"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    /**
     * createAlipayOrder and createWxChatOrder share the create_order label and differ only in
     * service method and the observer's response type.
     */
    fun createAlipayOrder(params: HashMap<String, Any>, observer: Observer<HttpResponse<OrderForAlipayInfo>>) {
        archiveService.createAlipayOrder(params)
            .compose(HttpError.errorTransformer("/3agame/order_manage/create_order"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    fun createWxChatOrder(params: HashMap<String, Any>, observer: Observer<HttpResponse<OrderForWxChatInfo>>) {
        archiveService.createWxOrder(params)
            .compose(HttpError.errorTransformer("/3agame/order_manage/create_order"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    fun fetchRecommendList(params: HashMap<String, Any>, observer: Observer<HttpResponse<List<ArchiveRecommendInfo>>>) {
        archiveService.getGameSaveByGameId(params)
            .compose(HttpError.errorTransformer("/3agame/game_manage/game_save_by_gameid"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    fun renewGameSave(params: HashMap<String, Any>, observer: Observer<HttpResponse<String>>) {
        archiveService.renewGameSave(params)
            .compose(HttpError.errorTransformer("/3agame/game_manage/renew_game_save"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    /**
     * A null or empty gameId makes no request and never calls the observer, so callers must not
     * wait on it in that case.
     */
    fun fetchHelperController(gameId: String?, observer: Observer<HttpResponse<HelperControllerInfo>>) {
        gameId?.let {
            if (it.isNotEmpty()) {
                archiveService.getModifierContent(it)
                    .compose(HttpError.errorTransformer("/3agame/game_manage/modifier_content"))
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(observer)
            }
        }
    }

    /**
     * Same null or empty guard as fetchHelperController: nothing is subscribed and the observer
     * stays silent.
     */
    fun fetchHelperUseTime(gameId: String?, observer: Observer<HttpResponse<HelperUseTimeInfo>>) {
        gameId?.let {
            if (it.isNotEmpty()) {
                archiveService.getModifier(it)
                    .compose(HttpError.errorTransformer("/3agame/game_manage/modifier"))
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(observer)
            }
        }
    }

    /**
     * Like the other map-based calls, the caller's params map goes to the service unchanged;
     * nothing here adds or checks keys.
     */
    fun queryOrderStatus(params: HashMap<String, Any>, observer: Observer<HttpResponse<OrderStatus>>) {
        archiveService.getOrderStatus(params)
            .compose(HttpError.errorTransformer("/3agame/order_manage/get_order_status"))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(observer)
    }

    /**
     * Same guard again; a valid id goes straight to getGameItemList as its only argument.
     */
    fun fetchHelperFunctions(gameId: String?, observer: Observer<HttpResponse<ShowHelperFunctionInfo>>) {
        gameId?.let {
            if (it.isNotEmpty()) {
                archiveService.getGameItemList(it)
                    .compose(HttpError.errorTransformer("/3agame/game_manage/game_item_list"))
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(observer)
            }
        }
    }
}
