/*
 * Callback for the result of entering the game, with a code and a description.
 */
package com.ld.sdk.account.api;

/**
 * 进入游戏（角色上报）结果。
 */
public interface EntryCallback {
    void callback(int code, String desc);
}
