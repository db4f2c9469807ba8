package com.midevio.master.callback;

/**
 * 退出回调
 */
public interface JSMasterQuitCallBack {
    /**
     * Called when the player confirms leaving; cancel is the other outcome.
     */
    public void quit();// 确认退出

    public void cancel();// 取消退出
}
