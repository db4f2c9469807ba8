package com.ld.sdk.account.listener;

/**
 * 游戏 / 礼包数据，data 为服务器返回的 JSON。
 */
public interface GameInfoListener {
    void callback(int code, String data);
}
