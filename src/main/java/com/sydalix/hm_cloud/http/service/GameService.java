/*
 * Declares the Retrofit calls for on-screen keyboard layouts and the game queue. The keyboard
 * calls return RxJava Observables of HttpResponse; the list call pages with page and size and
 * filters by type and game_id. deleteKeyboard takes a map with String values only, while the queue
 * calls take a plain Map body.
 */
package com.sydalix.hm_cloud.http.service;

import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.http.bean.QueueJoinResult;
import com.sydalix.hm_cloud.http.bean.QueueStatusResult;
import com.sydalix.hm_cloud.model.ControllerInfo;
import com.sydalix.hm_cloud.model.KeyboardCreatInfo;
import com.sydalix.hm_cloud.model.KeyboardList;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * leaveQueue, joinQueue and getQueueStatus take a Continuation as their last parameter, the form
 * of a Kotlin suspend function, which Retrofit runs as a coroutine call. From Kotlin they are
 * called as suspend functions that yield the HttpResponse directly, and the Object return carries
 * either that result or the coroutine suspension marker.
 */
public interface GameService {
    /**
     * 获取推荐/自定义按键
     * @param type 按键类型
     * @param page 页码
     * @param size 每页数量
     * @param gameId 游戏id
     */
    @GET("/3agame/resource_manage/keyboard/get")
    public Observable<HttpResponse<KeyboardList>> getKeyboardList(
            @Query("type") String type,
            @Query("page") int page,
            @Query("size") int size,
            @Query("game_id") String gameId);


    /**
     * 获取默认按键
     * @param type 按键类型
     * @param gameId 游戏id
     */
    @GET("/3agame/resource_manage/keyboard/getdefault")
    public Observable<HttpResponse<ControllerInfo>> getDefaultKeyboard(
            @Query("type") String type,
            @Query("game_id") String gameId);

    /**
     * 创建按键
     * @param bodyJson 请求体
     */
    @POST("/3agame/resource_manage/keyboard/create")
    public Observable<HttpResponse<KeyboardCreatInfo>> createKeyboard(@Body HashMap<String, Object> bodyJson);

    /**
     * 更新按键
     * @param bodyJson 请求体
     */
    @POST("/3agame/resource_manage/keyboard/update")
    public Observable<HttpResponse<Object>> updateKeyboard(@Body HashMap<String, Object> bodyJson);

    /**
     * 删除按键
     * @param bodyJson 请求体
     */
    @POST("/3agame/resource_manage/keyboard/del")
    public Observable<HttpResponse<Object>> deleteKeyboard(@Body HashMap<String, String> bodyJson);

    /**
     * 游戏排队离开接口
     * @param bodyJson 请求体
     */
    @POST("/3agame/resource_manage/queue/leave")
    public Object leaveQueue(@Body Map<String, Object> bodyJson, Continuation<? super HttpResponse<Object>> continuation);

    /**
     * 游戏排队加入接口
     * @param bodyJson 请求体
     */
    @POST("/3agame/resource_manage/queue/join")
    public Object joinQueue(@Body Map<String, Object> bodyJson, Continuation<? super HttpResponse<QueueJoinResult>> continuation);

    /**
     * 排队结果查询接口
     * @param queueId 排队id
     */
    @GET("/3agame/resource_manage/queue/status")
    public Object getQueueStatus(
            @Query("queue_id") String queueId,
            Continuation<? super HttpResponse<QueueStatusResult>> continuation
    );

}
