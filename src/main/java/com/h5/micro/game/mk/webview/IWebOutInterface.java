package com.h5.micro.game.mk.webview;

/**
 * 游戏页面需要由外部（Activity）完成的操作
 */
public interface IWebOutInterface {
    /**
     * 游戏页面发起的登出
     */
    void innerLogout();
}
