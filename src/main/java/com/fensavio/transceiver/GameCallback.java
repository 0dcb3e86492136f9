package com.fensavio.transceiver;

/**
 * 游戏注册的信令回调，返回游戏的处理结果码
 */
public interface GameCallback {
    int onSignal(String signal);
}
