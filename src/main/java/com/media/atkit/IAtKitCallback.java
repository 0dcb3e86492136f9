/*
 * Declares callbacks for scene changes, remote cursor data and position, and custom byte payloads
 * tagged with a type string.
 */
package com.media.atkit;

import com.media.sdk.CursorData;

/**
 * Android平台系统界面相关的回调接口
 */
public interface IAtKitCallback {

    //场景切换回调
    void onSceneChange(String scenePath,String sceneTime);

    //云端鼠标光标
    void onCursorData(CursorData cursorData);

    void onCursorPos(int x, int y);

    //自定义数据
    void onCustomData(String type, byte[] data);
}
