package com.media.atkit.listeners;

import com.media.atkit.beans.ControlInfo;

import java.util.List;

/**
 * Callbacks for control rights: losing control, requesting it, PIN checks, and distributing or
 * querying the control list. A true pinCodeResult should lead to a control request. controlQuery
 * takes the same arguments as controlDistribute.
 */
public interface OnContronListener {

    // <editor-fold defaultstate="collapsed" desc="失去操作权回调">
    /**
     * 回调失去操作权
     */
    void contronLost();

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="请求操作回调">

    /**
     * 请求操作权回调
     *
     * @param result          true成功 false失败
     * @param errorMessage    错误信息
     */
    void contronResult(boolean result, String errorMessage);

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PIN认证回调">

    /**
     * 认证pin码 回调如果回调result：true 请求操作权 false 提示 用户输入错误
     *
     * @param result          true成功 false失败
     * @param errorMessage    错误类型
     */
    void pinCodeResult(boolean result, String cookie, String retryCount, String errorMessage);

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="分发操作权回调">

    /**
     * 反馈分发权限列表
     *
     * @param result          true成功 false失败
     * @param list            当前分发列表
     * @param errorMessage    错误类型
     */
    void controlDistribute(boolean result, List<ControlInfo> list, String errorMessage);

    /**
     * 反馈分发权限列表
     *
     * @param result          true成功 false失败
     * @param list            当前分发列表
     * @param errorMessage    错误类型
     */
    void controlQuery(boolean result, List<ControlInfo> list, String errorMessage);
    // </editor-fold>
}
