package com.tencent.gamematrix.gmcg.webrtc;

/**
 * 信令配置
 */
public class SignalingConfig {

    /**
     * Public mutable fields with no validation. port is 0 until set.
     */
    public String host; // 主机
    public int port; // 端口
    // 请求路径
    public String path;
}
