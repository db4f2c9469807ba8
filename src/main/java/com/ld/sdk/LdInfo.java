/*
 * Initialization parameters that LdSdkManger.init copies field by field into an InitInfo.
 */
package com.ld.sdk;

/**
 * 游戏接入参数（初始化用）。
 */
public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
