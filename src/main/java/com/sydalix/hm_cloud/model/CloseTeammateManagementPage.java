package com.sydalix.hm_cloud.model;

/**
 * 关闭队员管理页面
 */
public final class CloseTeammateManagementPage {
}
