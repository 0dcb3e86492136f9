package com.sydalix.hm_cloud.http.service;

import com.sydalix.hm_cloud.http.bean.HttpResponse;
import com.sydalix.hm_cloud.model.ArchiveData;
import com.sydalix.hm_cloud.model.ConfigInfo;
import com.sydalix.hm_cloud.model.UserHasFreeRecord;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Relative paths resolve against the client's base URL. getUserHasFreeRecord posts no body.
 */
public interface AppService {
    /**
     * @return 获取配置信息
     */
    @POST("/3agame/game_manage/get_config")
    public Observable<HttpResponse<ConfigInfo>> getConfig(@Body HashMap<String, Object> bodyJson);

    /**
     * @return 获取云存档接口
     */
    @POST("/getLast")
    public Observable<HttpResponse<ArchiveData>> getLastArchive(@Body HashMap<String, Object> bodyJson);

    /**
     * @return 获取用户是否有免费时长记录接口
     */
    @POST("/3agame/resource_manage/user_has_free_record")
    public Observable<HttpResponse<UserHasFreeRecord>> getUserHasFreeRecord();

}
