package com.sydalix.hm_cloud.model;

/**
 * 广告关闭事件
 */
public final class OnAdCloseEvent {
}
