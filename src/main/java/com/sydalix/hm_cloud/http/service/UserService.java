/*
 * Declares two Retrofit POST calls that send a HashMap body and return RxJava Observables of
 * HttpResponse: one reports whether the user has a save or renewal, the other the user's game
 * time.
 */
package com.sydalix.hm_cloud.http.service;

import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.model.ArchiveSaveInfo;
import com.sydalix.hm_cloud.model.UserGameTimeInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {
    /**
     * 获取用户是否有存档 / 续存
     *
     * @param bodyJson 请求体
     * @return 用户是否有存档 / 续存
     */
    @POST("/3agame/resource_manage/get_is_save")
    public Observable<HttpResponse<ArchiveSaveInfo>> getSaveStatus(@Body HashMap<String, Object> bodyJson);

    /**
     * 获取用户游戏时长
     *
     * @param bodyJson 请求体
     * @return 用户游戏时长信息
     */
    @POST("/3agame/resource_manage/user_game_time")
    public Observable<HttpResponse<UserGameTimeInfo>> getUserGameTime(@Body HashMap<String, Object> bodyJson);
}
