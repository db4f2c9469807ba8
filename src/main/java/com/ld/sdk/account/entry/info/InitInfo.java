/*
 * Holds the init request fields: game id, channels and app secret.
 */
package com.ld.sdk.account.entry.info;

/**
 * 初始化请求参数。
 */
public class InitInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
