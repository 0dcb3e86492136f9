package com.media.atkit;

/**
 * Android平台系统界面相关的回调接口
 */
public interface IAtKitCallback {

    //场景切换回调
    void onSceneChange(String scenePath,String sceneTime);
}
