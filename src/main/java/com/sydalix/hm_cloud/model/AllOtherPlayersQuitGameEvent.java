package com.sydalix.hm_cloud.model;

/**
 * 所有其他玩家都退出了游戏
 */
public final class AllOtherPlayersQuitGameEvent {
}
