/*
 * Declares the Retrofit calls for game saves, helper functions, payment orders, renewals and ad
 * callbacks. Every method returns an RxJava Observable of HttpResponse, and with Retrofit's RxJava
 * adapter no request is sent until that Observable is subscribed. POST methods send their HashMap
 * as the request body through the client's converter; GET methods pass the game id as the game_id
 * query parameter.
 */
package com.sydalix.hm_cloud.http.service;

import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.model.ArchiveAutoAndBuyInfo;
import com.sydalix.hm_cloud.model.ArchiveRecommendInfo;
import com.sydalix.hm_cloud.model.HelperControllerInfo;
import com.sydalix.hm_cloud.model.HelperUseTimeInfo;
import com.sydalix.hm_cloud.model.OrderForAlipayInfo;
import com.sydalix.hm_cloud.model.OrderForWxChatInfo;
import com.sydalix.hm_cloud.model.OrderStatus;
import com.sydalix.hm_cloud.model.ShowHelperFunctionInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * createWxOrder and createAlipayOrder post to the same create_order path and differ only in the
 * type the response data is parsed into, so the caller must pick the one that matches the payment
 * type its body requests. Paths begin with a slash, so Retrofit resolves them from the base URL's
 * host and drops any path part of that URL.
 */
public interface ArchiveService {
    /**
     * 获取游戏存档列表
     *
     * @param bodyJson 请求体
     * @return 游戏存档列表
     */
    @POST("/3agame/game_manage/game_save_by_gameid")
    public Observable<HttpResponse<List<ArchiveRecommendInfo>>> getGameSaveByGameId(@Body HashMap<String, Object> bodyJson);

    /**
     * 获取用户的云存档
     *
     * @param bodyJson 请求体
     * @return 用户的云存档
     */
    @POST("/3agame/game_manage/user_game_save_list")
    public Observable<HttpResponse<ArchiveAutoAndBuyInfo>> getUserGameSaveList(@Body HashMap<String, Object> bodyJson);

    /**
     * 获取辅助功能展示信息
     *
     * @param gameId 游戏id
     * @return 辅助功能展示信息
     */
    @GET("/3agame/game_manage/game_item_list")
    public Observable<HttpResponse<ShowHelperFunctionInfo>> getGameItemList(@Query("game_id") String gameId);

    /**
     * 创建订单
     *
     * @param bodyJson 请求体
     * @return 微信订单信息
     */
    @POST("/3agame/order_manage/create_order")
    public Observable<HttpResponse<OrderForWxChatInfo>> createWxOrder(@Body HashMap<String, Object> bodyJson);

    /**
     * 创建订单
     *
     * @param bodyJson 请求体
     * @return 支付宝订单信息
     */
    @POST("/3agame/order_manage/create_order")
    public Observable<HttpResponse<OrderForAlipayInfo>> createAlipayOrder(@Body HashMap<String, Object> bodyJson);

    /**
     * 获取订单状态
     *
     * @param bodyJson 请求体
     * @return 订单状态数据
     */
    @POST("/3agame/order_manage/get_order_status")
    public Observable<HttpResponse<OrderStatus>> getOrderStatus(@Body HashMap<String, Object> bodyJson);

    /**
     * 获取修改器使用时长信息
     *
     * @param gameId 游戏id
     * @return 修改器使用时长信息
     */
    @GET("/3agame/game_manage/modifier")
    public Observable<HttpResponse<HelperUseTimeInfo>> getModifier(@Query("game_id") String gameId);

    /**
     * 获取模拟按键信息
     *
     * @param gameId 游戏id
     * @return 模拟按键信息
     */
    @GET("/3agame/game_manage/modifier_content")
    public Observable<HttpResponse<HelperControllerInfo>> getModifierContent(@Query("game_id") String gameId);

    /**
     * 续存接口
     *
     * @param bodyJson 请求体
     */
    @POST("/3agame/game_manage/renew_game_save")
    public Observable<HttpResponse<String>> renewGameSave(@Body HashMap<String, Object> bodyJson);

    /**
     * 广告回调
     *
     * @param bodyJson 请求体
     * @return 返回结果
     */
    @POST("/3agame/resource_manage/ad_notice_callback")
    public Observable<HttpResponse<Object>> adNoticeCallback(@Body HashMap<String, Object> bodyJson);


}
