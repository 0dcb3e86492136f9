package com.sydalix.hm_cloud.model;

/**
 * 房主退出了游戏
 */
public final class OwnerExitGameEvent {
}
