package com.sydalix.hm_cloud.model;

/**
 * 发送该消息退出游戏
 */
public final class ExitGameEvent {
}
